/*
 * Checks under Robolectric that starting AppActivity builds the helpers with the expected setup
 * calls and that each lifecycle step reaches the ad, social and billing plugins. It also checks
 * that a back press finishes the activity only when the ad plugin doesn't consume it, and that
 * activity results go to social and then to billing. Plugin calls are read back from the log tags
 * that the plugins under stubs write.
 */
package org;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.inOrder;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.mockStatic;
import static org.mockito.Mockito.when;

import android.content.Intent;

import com.cosplay.R;
import com.dreamgame.ad.AdPlugin;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.mockito.InOrder;
import org.mockito.MockedStatic;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

public class AppActivityTest extends GameTestBase
{
    @Test
    public void startBuildsHelpersAndForwardsLifecycle()
    {
        // Umeng's static agents are mocked before this activity starts, so the calls made during
        // its onCreate and onResume are recorded. The try block closes the mocks when the test
        // ends.
        try (MockedStatic<MobclickAgent> mobclick = mockStatic(MobclickAgent.class);
             MockedStatic<UMGameAgent> game = mockStatic(UMGameAgent.class)) {
            // This is a second activity. The one from GameTestBase started before the mocks and
            // its log was then cleared, so the logged calls below come from this activity only.
            ActivityController<AppActivity> started = Robolectric.buildActivity(AppActivity.class).setup();
            AppActivity app = started.get();
            // Building a helper replaces the static activity reference, so this newer activity is
            // the one the helper now holds.
            assertSame(app, GameJavaHelper.mainAct);
            AdPlugin ads = GameJavaHelper.sAdHelper.sAdPlugin;
            assertEquals(R.id.appinstall_stars, ads.installAdView.starRatingView.getId());
            assertEquals(R.id.contentad_advertiser, ads.contentAdView.advertiserView.getId());
            // The count 5 is the length of the product id array that the helper passes to the
            // store query, which BillingPlugin logs.
            assertEquals(List.of("init", "queryAllItemsAsync 5"), calls("BillingPlugin"));
            // The order checks that the scenario type is set before UMGameAgent.init, and that
            // both happen before MobclickAgent.onResume.
            InOrder umeng = inOrder(MobclickAgent.class, UMGameAgent.class);
            umeng.verify(mobclick, () -> MobclickAgent.setScenarioType(app, MobclickAgent.EScenarioType.E_UM_GAME));
            umeng.verify(game, () -> UMGameAgent.init(app));
            umeng.verify(mobclick, () -> MobclickAgent.onResume(app));

            started.pause().stop().destroy();
            mobclick.verify(() -> MobclickAgent.onPause(app));
            assertEquals(List.of("AdPlugin banner=true interstitial=true", "initAdvancedNative", "onStart", "onResume",
                    "onPause", "onStop", "onDestroy"), calls("AdPlugin"));
            assertEquals(List.of("init autoSignIn=false", "onStart", "onStop"), calls("SocialPlugin"));
            // Index 2 is used because init and the query were logged first.
            assertEquals("onDestroy", calls("BillingPlugin").get(2));
        }
    }

    @Test
    public void backPressFinishesUnlessTheAdPluginConsumesIt()
    {
        // The mock consumes the press and logs nothing, so the activity keeps running and the
        // later check sees only the real plugin's single call.
        AdPlugin consuming = mock(AdPlugin.class);
        when(consuming.onBackPressed()).thenReturn(true);
        AdPlugin plugin = GameJavaHelper.sAdHelper.sAdPlugin;
        GameJavaHelper.sAdHelper.sAdPlugin = consuming;
        activity.onBackPressed();
        assertFalse(activity.isFinishing());

        // With the real plugin back, the press isn't consumed, so it reaches the default handling
        // and finishes the activity.
        GameJavaHelper.sAdHelper.sAdPlugin = plugin;
        activity.onBackPressed();
        assertEquals(List.of("onBackPressed"), calls("AdPlugin"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void activityResultReachesSocialThenBilling()
    {
        // The values 7 and 1 only mark the log lines to look for. The order of the collected tags
        // shows that social hears the result before billing.
        activity.onActivityResult(7, 1, new Intent());
        List<String> results = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.msg.startsWith("onActivityResult 7 1")) {
                results.add(item.tag);
            }
        }
        assertEquals(List.of("SocialPlugin", "BillingPlugin"), results);
    }
}
