/*
 * Wraps an in-app billing plugin and sends product lists and purchase results to Unity as messages
 * to GameStaticController. The constructor starts billing setup, and on success it queries the
 * five coin products at once and caches the returned details. onIAPEvent then handles code 1,
 * which sends the product list and queries again if nothing is cached, and code 2, which starts a
 * purchase. Both codes check mIsInit and mIsRequest so that only one billing request is in flight
 * at a time. onActivityResult hands activity results to the plugin, and onDestroy is passed on to
 * it.
 */
package org;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.dreamgame.archeryworldclub.R;
import com.dreamgame.billing.BillingCallback;
import com.dreamgame.billing.BillingPlugin;
import com.dreamgame.billing.QueryCallback;
import com.dreamgame.billing.util.SkuDetails;
import com.unity3d.player.UnityPlayer;

import java.util.Map;

import org.json.JSONObject;

class GameIAPHelper
{
    protected Activity                   mainAct;
    protected BillingPlugin              mBillingPlugin;
    /**
     * Product details keyed by product ID; null until a query succeeds.
     */
    private Map<String, SkuDetails>      mProducts;
    /**
     * True while setup, a query or a purchase is in flight. It starts true because setup begins in
     * the constructor, and events are refused until the setup callback clears it.
     */
    private boolean                      mIsRequest;
    /**
     * Outcome of billing setup; false until the setup callback reports success.
     */
    private boolean                      mIsInit;
    private boolean                      mBuying;
    private String                       mBuyingProduct;
    private int                          mBuyIndex;
    /**
     * Product IDs passed to every details query.
     */
    private final String[]               AllProducts = new String[] { "iap_coin_01",
            "iap_coin_02", "iap_coin_03", "iap_coin_04", "iap_coin_05"};

    public GameIAPHelper(Activity game)
    {
        mainAct = game;
        mProducts = null;
        mIsRequest = true;
        mIsInit = false;

        Log.e("GameIAPHelper", "GameIAPHelper init ");
        mBillingPlugin = new BillingPlugin(game, game.getString(R.string.base64EncodedPublicKey), new BillingCallback() {
            @Override
            public void onBilling(boolean ret, String retMessage)
            {
                // Setup has finished, so the busy flag is cleared before the outcome is recorded.
                // On success it is set again straight away for the follow-up query.
                mIsRequest = false;
                mIsInit = ret;
                Log.e("GameIAPHelper", "BillingPluginInit: ret:" + ret);

                if (ret) {
                    mIsRequest = true;
                    try {
                        mBillingPlugin.queryAllItemsAsync(AllProducts, new QueryCallback() {
                            @Override
                            public void onQueryFinished(boolean ret, Map details)
                            {
                                mIsRequest = false;
                                Log.e("GameIAPHelper", "XXXXXXX" + ret);
                                // A failed query leaves mProducts null, so the first product
                                // request from the game will query again.
                                if (ret) {
                                    Log.e("GameIAPHelper", "onQueryFinished in init : ret:" + ret + " products sizi:" + details.size());
                                    // The plugin returns a raw Map. This unchecked cast assumes
                                    // the values are SkuDetails, which onIAPProductsCall relies on
                                    // when it reads price and title.
                                    mProducts = (Map<String, SkuDetails>) details;
                                }
                            }
                        });
                    } catch (Exception e) {
                        Log.e("GameIAPHelper", "queryAllItemsAsync error:" + e.toString());
                    }
                }
            }
        });
    }

    /**
     * Code 1 sends the product list and code 2 buys the given product, storing val in mBuyIndex.
     * If billing is not ready or a request is pending, code 1 still replies with an empty product
     * object, while code 2 returns without any reply.
     */
    public void onIAPEvent(int eid, String product, int val)
    {
        Log.e("GameIAPHelper", "onIAPEvent eid:" + eid + " ,product:" + product + " ,index:" + val);
        if (eid == 1) {
            if (mIsInit && !mIsRequest) {
                if (mProducts != null && mProducts.size() != 0) {
                    onIAPProductsCall(mProducts);
                } else {
                    Log.e("GameIAPHelper", "queryAllItemsAsync ");
                    // Set before the asynchronous call so that an event arriving in the meantime
                    // sees the helper as busy.
                    mIsRequest = true;
                    try {
                        mBillingPlugin.queryAllItemsAsync(AllProducts, new QueryCallback() {

                            @Override
                            public void onQueryFinished(boolean ret, Map details)
                            {
                                mIsRequest = false;
                                if (ret) {
                                    Log.e("GameIAPHelper", "onQueryFinished ret:" + ret + " map:" + details.size());
                                    mProducts = (Map<String, SkuDetails>) details;
                                    onIAPProductsCall(mProducts);
                                } else {
                                    Log.e("GameIAPHelper", "onQueryFinished ret:" + ret + "map:null");
                                    // A failed query still sends a reply, an empty JSON object, so
                                    // the game is not left without an answer.
                                    onIAPProductsCall(null);
                                }
                            }
                        });
                    } catch (Exception e) {
                        Log.e("GameIAPHelper", "queryAllItemsAsync error:" + e.toString());
                    }
                }
            } else {
                onIAPProductsCall(null);
            }
        } else if (eid == 2) {
            if (mIsInit && !mIsRequest) {
                mIsRequest = true;
                mBuyIndex = val;
                try {
                    // The callback sends "1" to OnMessageBilling on success and "0" on failure.
                    mBillingPlugin.launchPurchaseFlow(product, new BillingCallback() {
                        @Override
                        public void onBilling(boolean ret, String retMessage)
                        {
                            mIsRequest = false;
                            Log.e("GameIAPHelper", "onBilling ret:" + ret + " retMessage:" + retMessage);
                            if (ret) {
                                onIAPResultCall(2, 1);
                            } else {
                                onIAPResultCall(2, 0);
                            }
                        }
                    });
                } catch (Exception e) {
                    Log.e("GameIAPHelper", "launchPurchaseFlow error:" + e.toString());
                }
            }
        }
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        Log.d("billing", "onActivityResult(" + requestCode + "," + resultCode + "," + data);
        mBillingPlugin.onActivityResult(requestCode, resultCode, data);
    }

    public void onDestroy()
    {
        mBillingPlugin.onDestroy();
    }

    /**
     * The message string is just the result code; for example, cresult 1 sends "1". cid is not
     * included in the message.
     */
    public static void onIAPResultCall(final int cid, final int cresult)
    {
        UnityPlayer.UnitySendMessage("GameStaticController", "OnMessageBilling", "" + cresult);
    }

    /**
     * Builds one JSON object keyed by product ID, where each value holds productID, price and
     * title. For example: {'iap_coin_01':{'productID':'iap_coin_01','price':...,'title':...}}. A
     * null map produces {}. If anything throws while building or sending, the exception is
     * swallowed and no message goes out.
     */
    public static void onIAPProductsCall(final Map<String, SkuDetails> products)
    {
        try {
            JSONObject js = new JSONObject();
            if (products != null) {
                for (String productname : products.keySet()) {
                    JSONObject productjs = new JSONObject();
                    productjs.put("productID", productname);
                    productjs.put("price", products.get(productname).getPrice());
                    productjs.put("title", products.get(productname).getTitle());
                    js.put(productname, productjs);
                }
            }
            Log.e("GameIAPHelper", "products = :" + js.toString());
            UnityPlayer.UnitySendMessage("GameStaticController", "OnMessageProducts", js.toString());
        } catch (Exception e) {
        }
    }
}
