/*
 * Stand-in for the billing plugin (an app store can't be had here). Each call is logged under the
 * tag "BillingPlugin". Init reports success, posted to the main thread. The store holds no
 * products unless a run or test puts them in storeProducts; a query answers the details of the
 * asked products that it holds. A purchase answers unpaid unless a test's own call sets paid.
 */
package com.dreamgame.billing;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.dreamgame.billing.util.SkuDetails;

import java.util.HashMap;
import java.util.Map;

public class BillingPlugin
{
    public final Map<String, SkuDetails> storeProducts = new HashMap<String, SkuDetails>();
    public boolean                       paid;
    private final Handler                mMain = new Handler(Looper.getMainLooper());

    public BillingPlugin(Activity activity, String publicKey, final BillingCallback callback)
    {
        Log.i("BillingPlugin", "init");
        mMain.post(new Runnable() {
            @Override
            public void run()
            {
                callback.onBilling(true, "init ok");
            }
        });
    }

    public void queryAllItemsAsync(String[] skus, final QueryCallback callback)
    {
        Log.i("BillingPlugin", "queryAllItemsAsync " + skus.length);
        final Map<String, SkuDetails> details = new HashMap<String, SkuDetails>();
        for (String sku : skus) {
            if (storeProducts.containsKey(sku)) {
                details.put(sku, storeProducts.get(sku));
            }
        }
        mMain.post(new Runnable() {
            @Override
            public void run()
            {
                callback.onQueryFinished(true, details);
            }
        });
    }

    public void launchPurchaseFlow(final String sku, final BillingCallback callback)
    {
        Log.i("BillingPlugin", "launchPurchaseFlow " + sku);
        final boolean ret = paid;
        mMain.post(new Runnable() {
            @Override
            public void run()
            {
                callback.onBilling(ret, ret ? "purchased " + sku : "not paid");
            }
        });
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        Log.i("BillingPlugin", "onActivityResult " + requestCode + " " + resultCode);
    }

    public void onDestroy()
    {
        Log.i("BillingPlugin", "onDestroy");
    }
}
