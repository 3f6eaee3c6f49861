/*
 * Walks through one session by hand and prints the whole log to standard output instead of
 * asserting anything. It starts the activity, signs in, submits a score and asks for top scores.
 * It then lists and buys a product, shows a banner and an interstitial, asks for a rewarded video,
 * sends one analytics event and stops.
 */
package org;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dreamgame.billing.util.SkuDetails;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * README's start example, not part of the test command: starts AppActivity under Robolectric with
 * the log on standard output, plays the Unity game's part for one typical pass, then ends it.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample
{
    @Test
    public void playOnePass()
    {
        // Set before the activity is built so that its setup calls are printed too.
        ShadowLog.stream = System.out;
        ActivityController<AppActivity> app = Robolectric.buildActivity(AppActivity.class).setup();
        // With this product in the store, the product list reply carries it. The purchase still
        // answers unpaid, because paid stays false.
        GameJavaHelper.sIAPHelper.mBillingPlugin.storeProducts.put("iap_coin_01", new SkuDetails("$0.99", "100 coins"));
        GameJavaHelper.onPlayEvent(10, "", 0);
        GameJavaHelper.onPlayEvent(13, "", 120);
        GameJavaHelper.onPlayEvent(16, "", 0);
        GameJavaHelper.onIAPEvent("[1,\"\",0]");
        shadowOf(Looper.getMainLooper()).idle();
        GameJavaHelper.onIAPEvent("[2,\"iap_coin_01\",0]");
        shadowOf(Looper.getMainLooper()).idle();
        GameJavaHelper.onAdControlEvent(1);
        GameJavaHelper.onAdEvent(3);
        // No video is ready, so the video request that follows shows nothing.
        GameJavaHelper.canShowVideo();
        GameJavaHelper.onVideoAdsEvent(1);
        GameJavaHelper.onUmengEvent("[1,1,\"level_1\",\"\",0,0]");
        app.pause().stop().destroy();
    }
}
