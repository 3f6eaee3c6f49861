/*
 * Checks the store and ad entry points of the helper against BillingPlugin and AdPlugin. It covers
 * the product list and its cache, purchase replies and malformed purchase events, banner and
 * interstitial keys, native ad argument order, rewarded video readiness, and the share, rate and
 * social link intents. Store answers are posted to the main looper, so tests call idle before
 * reading them. Constructing a new helper resets what the helper had cached.
 */
package org;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.dreamgame.billing.BillingPlugin;
import com.dreamgame.billing.util.SkuDetails;

import java.util.List;

import org.json.JSONObject;
import org.junit.Test;

/** Store and ad events as the game sends them through GameJavaHelper's static entry points. */
public class StoreAndAdTest extends GameTestBase
{
    /**
     * Store event 2 with a product id. The trailing field is needed, since the shorter and cut-off
     * forms in purchaseAnswersWhetherItWasPaid start no purchase.
     */
    private static final String BUY = "[2,\"iap_coin_01\",0]";

    @Test
    public void productListFromTheStoreThenFromTheCache() throws Exception
    {
        BillingPlugin store = GameJavaHelper.sIAPHelper.mBillingPlugin;
        store.storeProducts.put("iap_coin_01", new SkuDetails("$0.99", "100 coins"));
        store.storeProducts.put("iap_coin_02", new SkuDetails("$1.99", "250 coins"));
        // The first request answers {} at once. The second, made while the store query is pending,
        // sends no reply. Running the looper then delivers the queried products, and the fourth
        // request is answered from the cache, which makes four replies in all.
        GameJavaHelper.onIAPEvent("[1,\"\",0]");
        GameJavaHelper.onIAPEvent("[1,\"\",0]");
        idle();
        // The store is emptied so that the next reply can only come from the helper's cache.
        store.storeProducts.clear();
        GameJavaHelper.onIAPEvent("[1,\"\",0]");
        List<String> replies = replies("OnMessageProducts");
        assertEquals("{}", replies.get(0));
        assertEquals(replies.get(1), replies.get(2));
        JSONObject products = new JSONObject(replies.get(1));
        assertEquals(2, products.length());
        JSONObject coins = products.getJSONObject("iap_coin_02");
        assertEquals("iap_coin_02", coins.getString("productID"));
        assertEquals("$1.99", coins.getString("price"));
        assertEquals("250 coins", coins.getString("title"));

        // A new helper starts with an empty cache, so this request answers {} again.
        new GameJavaHelper(activity);
        GameJavaHelper.onIAPEvent("[1,\"\",0]");
        assertEquals("{}", replies("OnMessageProducts").get(3));
    }

    @Test
    public void purchaseAnswersWhetherItWasPaid()
    {
        // An event without the third field and one cut off mid-text start no purchase and get no
        // reply.
        GameJavaHelper.onIAPEvent("[2,\"iap_coin_01\"]");
        GameJavaHelper.onIAPEvent("[2,\"iap_coin_01\",");
        GameJavaHelper.onIAPEvent(BUY);
        // This second purchase is sent while the first is pending and launches nothing, as the two
        // logged launches show.
        GameJavaHelper.onIAPEvent(BUY);
        idle();
        // paid is read when the flow is launched, so it must be set before the next purchase.
        GameJavaHelper.sIAPHelper.mBillingPlugin.paid = true;
        GameJavaHelper.onIAPEvent(BUY);
        idle();
        assertEquals(List.of("0", "1"), replies("OnMessageBilling"));
        assertEquals(List.of("launchPurchaseFlow iap_coin_01", "launchPurchaseFlow iap_coin_01"), calls("BillingPlugin"));

        // A purchase made through a newly built helper gets no OnMessageBilling reply, even after
        // the looper runs.
        new GameJavaHelper(activity);
        GameJavaHelper.onIAPEvent(BUY);
        idle();
        assertEquals(2, replies("OnMessageBilling").size());
    }

    @Test
    public void banner()
    {
        // Keys 1 and 2 both show the banner, and key 3 hides it.
        GameJavaHelper.onAdControlEvent(1);
        GameJavaHelper.onAdControlEvent(2);
        GameJavaHelper.onAdControlEvent(3);
        assertEquals(List.of("showBanner", "showBanner", "hideBanner"), calls("AdPlugin"));
    }

    @Test
    public void interstitialsAndQuitView()
    {
        // Six keys give five plugin calls in this order, so one of the keys 0 to 5 reaches no
        // plugin method.
        for (int key : new int[] { 0, 1, 2, 3, 4, 5 }) {
            GameJavaHelper.onAdEvent(key);
        }
        assertEquals(List.of("showSplashInterstitial", "showInterstitial pause", "showInterstitial levelPass",
                "showInterstitial levelFail", "switchQuitViewInUIThread"), calls("AdPlugin"));
    }

    @Test
    public void nativeAdTakesSizeBeforePosition()
    {
        // The helper receives x, y, width, height, while the plugin takes width and height first.
        // So 10, 20, 300, 250 arrive as 300 250 10 20.
        GameJavaHelper.onAdEvent(6, 10, 20, 300, 250);
        GameJavaHelper.onAdEvent(7, 0, 0, 0, 0);
        assertEquals(List.of("showNative 300 250 10 20", "hideNative"), calls("AdPlugin"));
    }

    @Test
    public void rewardedVideoOnlyWhenReady()
    {
        // videoReady starts false, so this request shows no video and sends no reward.
        assertFalse(GameJavaHelper.canShowVideo());
        GameJavaHelper.onVideoAdsEvent(1);
        GameJavaHelper.sAdHelper.sAdPlugin.videoReady = true;
        assertTrue(GameJavaHelper.canShowVideo());
        // Event 2 neither shows a video nor rewards. Only event 1, sent once a video is ready,
        // replies 1, after which the plugin clears videoReady.
        GameJavaHelper.onVideoAdsEvent(2);
        GameJavaHelper.onVideoAdsEvent(1);
        assertEquals(List.of("1"), replies("OnMessageVideoReward"));
        assertFalse(GameJavaHelper.canShowVideo());
    }

    @Test
    public void shareAndRate()
    {
        // Key 10 starts a chooser that wraps a send intent carrying the helper's share text.
        GameJavaHelper.onAdEvent(10);
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("Archery Game", share.getStringExtra(Intent.EXTRA_TEXT));
        GameJavaHelper.onAdEvent(11);
        Intent rate = shadowOf(activity).getNextStartedActivity();
        // The market link carries the activity's package name.
        assertEquals("market://details?id=com.dreamgame.archeryworldclub", rate.getDataString());
    }

    @Test
    public void socialLinksOpenWithoutCrashingWhenNothingHandlesThem()
    {
        String[] links = { "https://www.facebook.com/", "https://twitter.com/", "https://plus.google.com/" };
        for (int i = 0; i < 3; i++) {
            GameJavaHelper.onAdEvent(12 + i);
            Intent view = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals(links[i], view.getDataString());
        }
        // With checkActivities on, Robolectric's startActivity throws ActivityNotFoundException
        // for an intent that nothing resolves. Keys 12 and 14 must still return without that
        // exception reaching the test, and no started activity is recorded.
        shadowOf(activity.getApplication()).checkActivities(true);
        GameJavaHelper.onAdEvent(12);
        GameJavaHelper.onAdEvent(14);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
