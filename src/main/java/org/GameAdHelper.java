/*
 * Turns integer event codes from the game into calls on an ad plugin, and passes Activity
 * lifecycle callbacks to that plugin. The constructor creates the plugin and gives it two inflated
 * native-ad layouts, so it is set up before any event method runs. onAdControlEvent shows or hides
 * the banner. onVideoAdsEvent shows a rewarded video or reports whether one is ready. The two
 * onAdEvent overloads show interstitials, share, rate, open social-page links, and show or hide a
 * positioned native ad. Video outcomes go back to Unity through UnitySendMessage and to
 * GamePlayHelper.onGameCall.
 */
package org;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.cosplay.R;
import com.dreamgame.ad.AdPlugin;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.google.android.gms.ads.formats.NativeContentAdView;
import com.unity3d.player.UnityPlayer;

public class GameAdHelper
{
    public Activity           mainAct;
    public AdPlugin           sAdPlugin;
    public int                pauseCount     = 0;
    public int                levelPassCount = 0;
    public int                levelFailCount = 0;

    public GameAdHelper(Activity game)
    {
        mainAct = game;
        // The plugin is created before the native views are inflated, so initAdvancedNative can
        // receive both of them straight away.
        sAdPlugin = new AdPlugin(game, true, true);
        NativeAppInstallAdView installAdView = installView();
        NativeContentAdView contentAdView = contentView();
        sAdPlugin.initAdvancedNative(installAdView, contentAdView);
    }

    /**
     * Inflates the app-install ad layout with no parent and registers each child view by role:
     * headline, image, body, call-to-action, icon and star rating. This tells the ad view where
     * each asset is shown. The cast requires the layout's root element to be a
     * NativeAppInstallAdView, or it throws ClassCastException.
     */
    private NativeAppInstallAdView installView()
    {
        NativeAppInstallAdView ad = (NativeAppInstallAdView) mainAct.getLayoutInflater().inflate(R.layout.ad_app_install, null);
        ad.setHeadlineView(ad.findViewById(R.id.appinstall_headline));
        ad.setImageView(ad.findViewById(R.id.appinstall_image));
        ad.setBodyView(ad.findViewById(R.id.appinstall_body));
        ad.setCallToActionView(ad.findViewById(R.id.appinstall_call_to_action));
        ad.setIconView(ad.findViewById(R.id.appinstall_app_icon));
        ad.setStarRatingView(ad.findViewById(R.id.appinstall_stars));
        return ad;
    }

    /**
     * Does the same for the content ad layout, except that it registers logo and advertiser views
     * where the install ad has icon and star rating. The root element must be a
     * NativeContentAdView.
     */
    private NativeContentAdView contentView()
    {
        NativeContentAdView ad = (NativeContentAdView) mainAct.getLayoutInflater().inflate(R.layout.ad_content, null);
        ad.setHeadlineView(ad.findViewById(R.id.contentad_headline));
        ad.setImageView(ad.findViewById(R.id.contentad_image));
        ad.setBodyView(ad.findViewById(R.id.contentad_body));
        ad.setCallToActionView(ad.findViewById(R.id.contentad_call_to_action));
        ad.setLogoView(ad.findViewById(R.id.contentad_logo));
        ad.setAdvertiserView(ad.findViewById(R.id.contentad_advertiser));
        return ad;
    }

    /**
     * Maps a banner control code. Codes 1 and 2 both call showBanner with no position argument;
     * the top/bottom wording appears only in the logs. Code 3 hides the banner, and any other
     * value is just logged.
     */
    public void onAdControlEvent(int key)
    {
        Log.d("onAdControlEven", "key=" + key);
        switch (key) {
            case 1:
                Log.d("onAdControlEven", "showbanner bottom");
                sAdPlugin.showBanner();
                break;
            case 2:
                Log.d("onAdControlEven", "showbanner top");
                sAdPlugin.showBanner();
                break;
            case 3:
                sAdPlugin.hideBanner();
                break;
        }
    }

    /**
     * Code 1 tries to play a rewarded video, and code 2 only checks whether one is ready. Both
     * report through GamePlayHelper.onGameCall with three integers: the first is -1 for the check,
     * and 0 or 1 after a show attempt.
     */
    public void onVideoAdsEvent(int eid)
    {
        Log.e("GamePlayHelper", "onVideoAdsEvent eid:" + eid);
        switch (eid) {
            case 1:

                if (sAdPlugin.canShowVideo()) {
                    sAdPlugin.showVideoAd(new AdPlugin.adShowListener() {
                        @Override
                        public void onShowFinish(int status)
                        {
                            Log.e("GamePlayHelper", "onShowFinish status" + status);
                            // Status 1 counts as a completed view. Both branches send the raw
                            // status string to Unity. They differ only in the onGameCall
                            // arguments: (0,1,1) here and (1,0,1) for any other status.
                            if (status == 1) {
                                UnityPlayer.UnitySendMessage("GameStaticController", "OnMessageVideoReward", "" + status);
                                GamePlayHelper.onGameCall(0, 1, 1);
                            } else {
                                UnityPlayer.UnitySendMessage("GameStaticController", "OnMessageVideoReward", "" + status);
                                GamePlayHelper.onGameCall(1, 0, 1);
                            }
                        }
                    });
                } else {
                    // When no video is ready, this makes the same (1,0,1) call as a show that did
                    // not finish, so the game cannot tell "unavailable" from "not completed". No
                    // Unity message is sent in this case.
                    GamePlayHelper.onGameCall(1, 0, 1);
                }
                break;
            case 2:
                // The second argument carries the answer; for example, a ready video gives
                // onGameCall(-1, 1, 0) and no video gives onGameCall(-1, 0, 0).
                if (sAdPlugin.canShowVideo()) {
                    Log.e("GamePlayHelper", "canShowVideo 1");
                    GamePlayHelper.onGameCall(-1, 1, 0);
                } else {
                    Log.e("GamePlayHelper", "canShowVideo 0");
                    GamePlayHelper.onGameCall(-1, 0, 0);
                }
                break;
        }
    }

    /**
     * Dispatches one-shot ad and social actions by code. Codes 1, 6 to 9 and any other unlisted
     * value do nothing except write the two log lines. Interstitials are tagged with a placement
     * name: "pause", "levelPass" or "levelFail".
     */
    public void onAdEvent(int key)
    {

        Log.e("GameAdHelper", " onAdEvent:" + key);
        switch (key) {
            case 0:
                 sAdPlugin.showSplashInterstitial();
                break;
            case 2:
                 sAdPlugin.showInterstitial("pause");
                break;
            case 3:
                sAdPlugin.showInterstitial("levelPass");
                break;
            case 4:
                sAdPlugin.showInterstitial("levelFail");
                break;
            case 5:
                sAdPlugin.switchQuitViewInUIThread();
                break;
            case 10:
                // The share text is the app_name string resource taken from the second R class
                // imported by package.
                sAdPlugin.share(mainAct.getString(com.dreamgame.archeryworldclub.R.string.app_name));
                break;
            case 11:
                sAdPlugin.rate();
                break;
            case 12:
                // Codes 12 to 14 open a URL held in a string resource using ACTION_VIEW. If no
                // installed app can handle it, the ActivityNotFoundException is caught and nothing
                // else happens.
                Intent facebook = new Intent(Intent.ACTION_VIEW);
                facebook.setData(Uri.parse(mainAct.getString(com.dreamgame.archeryworldclub.R.string.facebook)));
                try {
                    mainAct.startActivity(facebook);
                } catch (ActivityNotFoundException e) {

                }
                break;
            case 13:
                Intent twitter = new Intent(Intent.ACTION_VIEW);
                twitter.setData(Uri.parse(mainAct.getString(com.dreamgame.archeryworldclub.R.string.twitter)));
                try {
                    mainAct.startActivity(twitter);
                } catch (ActivityNotFoundException e) {

                }
                break;
            case 14:
                Intent googlePlus = new Intent(Intent.ACTION_VIEW);
                googlePlus.setData(Uri.parse(mainAct.getString(com.dreamgame.archeryworldclub.R.string.googlePlus)));
                try {
                    mainAct.startActivity(googlePlus);
                } catch (ActivityNotFoundException e) {

                }
                break;
        }
        Log.e("GameAdHelper", key + " over");
    }

    /**
     * Positioned variant for native ads: code 6 shows one at x,y with the given size, and code 7
     * hides it. Both calls are posted through runOnUiThread, which runs them at once if already on
     * the UI thread and queues them otherwise. The parameters are final so the Runnables can
     * capture them.
     */
    public void onAdEvent(int key, final int x, final int y, final int width, final int height)
    {
        Log.e("GameAdHelper", " onAdEvent:" + key);
        switch (key) {
            case 6:
                Log.d("GameAdHelper", "call showNative,w=" + width + ",h=" + height + ",x" + x + ",y" + y);
                mainAct.runOnUiThread(new Runnable() {
                    @Override
                    public void run()
                    {
                        // showNative takes width and height before x and y, the reverse of this
                        // method's parameter order.
                        sAdPlugin.showNative(null, width, height, x, y);
                    }
                });
                break;
            case 7:
                Log.d("GameAdHelper", "call hideNative=");
                mainAct.runOnUiThread(new Runnable() {
                    @Override
                    public void run()
                    {
                        sAdPlugin.hideNative();
                    }
                });
                break;
        }
        Log.e("GameAdHelper", key + " over");
    }

    /**
     * Each lifecycle hook passes straight through to the plugin, so the owner has to call it from
     * the matching Activity callback.
     */
    public void onStart()
    {
        sAdPlugin.onStart();
    }

    public void onResume()
    {
        sAdPlugin.onResume();
    }

    public void onPause()
    {
        sAdPlugin.onPause();
    }

    public void onStop()
    {
        sAdPlugin.onStop();
    }

    public void onDestroy()
    {
        sAdPlugin.onDestroy();
    }

    /**
     * Returns the plugin's answer, which tells the caller whether the back press was used by the
     * ad plugin.
     */
    public boolean onBackPressed()
    {
        return sAdPlugin.onBackPressed();
    }
}
