/* Stand-in for the billing plugin's product details (the app store is not reachable here). */
package com.dreamgame.billing.util;

public class SkuDetails
{
    private final String mPrice;
    private final String mTitle;

    public SkuDetails(String price, String title)
    {
        mPrice = price;
        mTitle = title;
    }

    public String getPrice()
    {
        return mPrice;
    }

    public String getTitle()
    {
        return mTitle;
    }
}
