/*
 * Stand-in for the ad network plugin (no ad service is reachable here). Each call is logged under
 * the tag "AdPlugin"; banners, interstitials, the quit view and native ads are recorded, nothing
 * is drawn. No rewarded video is ready unless a test sets videoReady. share and rate start real
 * intents.
 */
package com.dreamgame.ad;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;

import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.google.android.gms.ads.formats.NativeContentAdView;

public class AdPlugin
{
    public interface adShowListener
    {
        void onShowFinish(int status);
    }

    /** Status reported for a rewarded video that was watched to the end. */
    public static final int VIDEO_COMPLETED = 1;

    private final Activity     mActivity;
    public boolean             videoReady;
    public NativeAppInstallAdView installAdView;
    public NativeContentAdView contentAdView;

    public AdPlugin(Activity activity, boolean banner, boolean interstitial)
    {
        mActivity = activity;
        log("AdPlugin banner=" + banner + " interstitial=" + interstitial);
    }

    private static void log(String call)
    {
        Log.i("AdPlugin", call);
    }

    public void initAdvancedNative(NativeAppInstallAdView installView, NativeContentAdView contentView)
    {
        installAdView = installView;
        contentAdView = contentView;
        log("initAdvancedNative");
    }

    public void showBanner()
    {
        log("showBanner");
    }

    public void hideBanner()
    {
        log("hideBanner");
    }

    public void showSplashInterstitial()
    {
        log("showSplashInterstitial");
    }

    public void showInterstitial(String placement)
    {
        log("showInterstitial " + placement);
    }

    public void switchQuitViewInUIThread()
    {
        log("switchQuitViewInUIThread");
    }

    public void showNative(View parent, int width, int height, int x, int y)
    {
        log("showNative " + width + " " + height + " " + x + " " + y);
    }

    public void hideNative()
    {
        log("hideNative");
    }

    public boolean canShowVideo()
    {
        return videoReady;
    }

    public void showVideoAd(adShowListener listener)
    {
        log("showVideoAd");
        videoReady = false;
        listener.onShowFinish(VIDEO_COMPLETED);
    }

    public void share(String text)
    {
        log("share " + text);
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text);
        mActivity.startActivity(Intent.createChooser(send, null));
    }

    public void rate()
    {
        log("rate");
        mActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + mActivity.getPackageName())));
    }

    public boolean onBackPressed()
    {
        log("onBackPressed");
        return false;
    }

    public void onStart()
    {
        log("onStart");
    }

    public void onResume()
    {
        log("onResume");
    }

    public void onPause()
    {
        log("onPause");
    }

    public void onStop()
    {
        log("onStop");
    }

    public void onDestroy()
    {
        log("onDestroy");
    }
}
