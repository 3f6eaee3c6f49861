/* Stand-in for the billing plugin's result callback (the app store is not reachable here). */
package com.dreamgame.billing;

public interface BillingCallback
{
    void onBilling(boolean ret, String retMessage);
}
