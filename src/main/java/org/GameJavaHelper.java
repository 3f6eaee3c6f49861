/*
 * Static entry points for game events. The constructor creates the play, billing and ad helpers
 * and starts Umeng game analytics, storing them in static fields that the static methods use. The
 * static methods forward ad, video and play events as they come, and parse JSON array strings for
 * billing and analytics events. The instance methods pass Activity lifecycle callbacks to the
 * helpers that take them. The static fields are set only in the constructor, so a static call made
 * before an instance exists throws NullPointerException.
 */
package org;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;

import java.util.HashMap;

import org.json.JSONArray;

public class GameJavaHelper
{
    static public GameAdHelper          sAdHelper;
    static public GamePlayHelper        sPlayHelper;
    static public GameIAPHelper         sIAPHelper;
    static public Activity              mainAct;

    public GameJavaHelper(Activity game)
    {
        // Each helper receives the Activity as an argument, so none of them depends on mainAct
        // being assigned first.
        sPlayHelper = new GamePlayHelper(game);
        sIAPHelper = new GameIAPHelper(game);
        sAdHelper = new GameAdHelper(game);
        mainAct = game;
        UMGameAgent.setDebugMode(true);
        MobclickAgent.setScenarioType(mainAct, MobclickAgent.EScenarioType.E_UM_GAME);
        UMGameAgent.init(mainAct);
    }

    public static void onPlayEvent(int eid, String key, int val)
    {
        sPlayHelper.onGameEvent(eid, key, val);
    }

    public static void onAdEvent(int key)
    {
        sAdHelper.onAdEvent(key);
    }

    public static void onAdEvent(int key, final int x, final int y, final int width, final int height)
    {
        sAdHelper.onAdEvent(key, x, y, width, height);
    }

    public static void onAdControlEvent(int key)
    {
        sAdHelper.onAdControlEvent(key);
    }

    public static void onVideoAdsEvent(int key)
    {
        sAdHelper.onVideoAdsEvent(key);
    }

    /**
     * Asks the plugin directly instead of going through onVideoAdsEvent, so the answer is returned
     * to the caller rather than reported through onGameCall.
     */
    public static boolean canShowVideo()
    {
        boolean rt = sAdHelper.sAdPlugin.canShowVideo();
        Log.e("GamePlayHelper", "canShowVideo: " + rt);
        return rt;
    }

    /**
     * Expects a JSON array string [eid, product, val]; for example, '[2,"iap_coin_01",0]' becomes
     * onIAPEvent(2, "iap_coin_01", 0). Arrays with fewer than three elements, and any parse or
     * type error, are ignored.
     */
    public static void onIAPEvent(String para)
    {
        try {
            JSONArray json = new JSONArray(para);
            if (json.length() >= 3) {
                int eid = json.getInt(0);
                String product = json.getString(1);
                int val = json.getInt(2);
                sIAPHelper.onIAPEvent(eid, product, val);
            }
        } catch (Exception e) {

        }
    }

    public static void onStatisticsEvent(int eid, String key, int val)
    {

    }

    /**
     * Expects a six-element array [id, para1, spara1, spara2, fpara1, fpara2]. A shorter array, or
     * any parse or type error, makes the method return without recording anything. The id picks
     * the analytics call: 1 is a level event, 6 and 7 record an item buy or use, 9 and 10 record
     * pay and bonus, and 2 to 5 and 8 send custom events with string attributes.
     */
    public static void onUmengEvent(String jsonString)
    {
        Log.e("onUmengEvent", "jsonString=" + jsonString);
        int id = 0;
        int para1 = 0;
        String spara1 = null;
        String spara2 = null;
        double fpara1 = 0.0;
        double fpara2 = 0.0;

        try {
            JSONArray json = new JSONArray(jsonString);
            if (json.length() < 6) {
                return;
            }
            id = json.getInt(0);
            para1 = json.getInt(1);
            spara1 = json.getString(2);
            spara2 = json.getString(3);
            fpara1 = json.getDouble(4);
            fpara2 = json.getDouble(5);
            Log.e("onUmengEvent", "id=" + id + " para1=" + para1 + " spara1=" + spara1 + " spara2=" + spara2 + " fpara1=" + fpara1 + " fpara2" + fpara2);
        } catch (Exception e) {
            return;
        }

        switch (id) {
            case 1:
                // For example, [1,2,"L3","",0,0] finishes level "L3". A para1 outside 1 to 3
                // records nothing.
                if (para1 == 1) {
                    UMGameAgent.startLevel(spara1);
                } else if (para1 == 2) {
                    UMGameAgent.finishLevel(spara1);
                } else if (para1 == 3) {
                    UMGameAgent.failLevel(spara1);
                }
                break;
            case 6:
                // The item is named by spara1, with para1 as the count and fpara1 as the price.
                UMGameAgent.buy(spara1, para1, fpara1);
                break;
            case 7:
                UMGameAgent.use(spara1, para1, fpara1);
                break;
            case 10:
                UMGameAgent.bonus(fpara1, para1);
                break;
            case 9:
                UMGameAgent.pay(fpara1, fpara2, para1);
                break;

            // Ids 2 and 3 send the same event with the same attributes.
            case 2:
            case 3: {
                HashMap<String, String> eventValues = new HashMap<String, String>();
                eventValues.put("score10", spara1);
                eventValues.put("score100", spara2);
                MobclickAgent.onEvent(mainAct, "TRACK_OLYMPICS", eventValues);
            }

                break;

            case 4: {
                HashMap<String, String> eventValues = new HashMap<String, String>();
                eventValues.put("completeType", spara1);
                eventValues.put("missionsID", spara2);
                MobclickAgent.onEvent(mainAct, "TRACK_MISSIONS_COMPLETE", eventValues);
            }
                break;
            case 5: {
                HashMap<String, String> eventValues = new HashMap<String, String>();
                eventValues.put("completeType", spara1);
                MobclickAgent.onEvent(mainAct, "TRACK_MISSIONS_ROUND", eventValues);
            }
                break;
            case 8: {
                HashMap<String, String> eventValues = new HashMap<String, String>();
                eventValues.put("watchType", spara1);
                eventValues.put("watchState", spara2);
                MobclickAgent.onEvent(mainAct, "TRACK_WATCH_VEDIO", eventValues);

            }
                break;

        }
    }

    /**
     * Start and stop go to the ad and play helpers, while resume and pause go to the ad helper and
     * to Umeng session tracking.
     */
    public void onStart()
    {
        sAdHelper.onStart();
        sPlayHelper.onStart();
    }

    public void onResume()
    {
        Log.e("onResume", "onResume call!!");
        sAdHelper.onResume();
        UMGameAgent.onResume(mainAct);
    }

    public void onPause()
    {
        Log.e("onPause", "onPause call!!");
        sAdHelper.onPause();
        UMGameAgent.onPause(mainAct);
    }

    public void onStop()
    {
        sAdHelper.onStop();
        sPlayHelper.onStop();
    }

    /**
     * Passes destroy to the ad helper and the billing helper; the play helper is not called.
     */
    public void onDestroy()
    {
        sAdHelper.onDestroy();
        sIAPHelper.onDestroy();
        Log.e("AppActivity", "onDestroyend!!");
    }

    /**
     * Every result goes to both the play helper and the billing helper, and neither call here
     * checks the request code.
     */
    public void onActivityResult(int request, int response, Intent data)
    {
        sPlayHelper.onActivityResult(request, response, data);
        sIAPHelper.onActivityResult(request, response, data);
    }

    public boolean onBackPressed()
    {
        return sAdHelper.onBackPressed();
    }
}
