/*
 * Connects a Unity game to a social game-services plugin. Callers pass a numeric event id to
 * onGameEvent, and the helper signs in or out, shows or submits to one leaderboard, or loads
 * scores. It replies by sending string messages to the "GameStaticController" object. Score
 * replies are JSON strings: the own-player entry comes from the cached mplayer, and the top-score
 * list is built later inside a plugin callback. The lifecycle methods only pass their calls on to
 * the plugin.
 */
package org;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.ccplay.social.SocialPlugin;
import com.ccplay.social.game.GamePlayer;
import com.ccplay.social.game.ResultCallback;
import com.ccplay.social.game.SignInListener;
import com.dreamgame.archeryworldclub.R;
import com.unity3d.player.UnityPlayer;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GamePlayHelper
{
	/**
	 * Host activity, used to build the plugin and to look up the leaderboard id from string
	 * resources.
	 */
	protected Activity        mainAct;
	
	protected SocialPlugin mPlugin;
	
	/**
	 * Cached current player. It stays null until sign-in succeeds or event 14 refreshes it, so
	 * event 15 reports whatever was cached last.
	 */
	protected GamePlayer mplayer;
	
	/**
	 * Keeps the most recent top-score list handed to the loader callback.
	 */
	protected List<GamePlayer> mPlayerList;
	
	
	String Tag = "GamePlayHelper";
	
	/**
	 * The listener tells Unity the sign-in outcome as "true" or "false". On success it caches the
	 * current player before sending the message, so a score request that follows sees that player.
	 */
	public GamePlayHelper(Activity act)
	{
		mainAct = act;
		mPlugin = new SocialPlugin(mainAct, 0, new SignInListener(){
			@Override
			public void onSignInFailed() {
        		Log.d(Tag, "login google plus failed");
        		UnityPlayer.UnitySendMessage("GameStaticController"
						, "OnMessageGoogleLogin", "false");
        	}

        	@Override
        	public void onSignInSucceeded() {
        		mplayer = mPlugin.getCurrentPlayer();    
        		Log.d(Tag, "login google plus success");
        		UnityPlayer.UnitySendMessage("GameStaticController"
						, "OnMessageGoogleLogin", "true");
        	}
		}, false);
	}
		
	/**
	 * When the plugin is unavailable this does nothing and Unity gets no reply. eid picks the
	 * action, and unknown ids are ignored. val is a flag for event 10 and the score for event 13,
	 * and key is only logged.
	 */
	public void onGameEvent(int eid, String key, int val)
	{
		Log.e("GamePlayHelper", "onGameEvent eid:"+eid+" key:"+key+" val:"+val);
		if(mPlugin.isAvailable())
		{
			Log.e("GamePlayHelper","begin switch");
			switch(eid)
			{
			// sign in
			case 10:
				if(!mPlugin.isSinedIn())
				{
					// val 0 starts a sign-in whose result arrives through the listener. Any other
					// val reports failure at once without trying, so eid 10 with val 1 sends
					// "false".
					if(val == 0)
					{
						mPlugin.signIn();
					}
					else
					{
						Log.d(Tag, "login google plus failed");
		        		UnityPlayer.UnitySendMessage("GameStaticController"
								, "OnMessageGoogleLogin", "false");
					}
				}
				else
				{
					// Already signed in, so this answers "true" at once without calling the
					// plugin.
					Log.d(Tag, "player has login google plus");
	        		UnityPlayer.UnitySendMessage("GameStaticController"
							, "OnMessageGoogleLogin", "true");
				}
				break;
			// sign out
			case 11:
				if(mPlugin.isSinedIn())
					mPlugin.signOut();
				onGameCall(0,1,0);
				break;
			// show leaderboard
			case 12:
				// When signed out this starts sign-in instead, and the leaderboard is not shown
				// afterwards.
				if(mPlugin.isSinedIn())
					mPlugin.showLeaderboard(mainAct.getString(R.string.leaderboard_golden_stars));
				else
					mPlugin.signIn();
				break;
			// submit score
			case 13:
				// A score sent while signed out is dropped.
				if(mPlugin.isSinedIn())
					mPlugin.submitScore(mainAct.getString(R.string.leaderboard_golden_stars), val);
				break;
			// refresh current player
			case 14:          
				// Runs even when signed out, and the reply then carries whatever getCurrentPlayer
				// returned.
				UpdateGGPSelfScoreInfo();
				break;
			// load own score
			case 15:        
				if(mPlugin.isSinedIn())
					GetGGPSelfScoreInfo(eid);
				break;
			// load top scores
			case 16:     
				Log.e(Tag, "[onGameEvent]: switch : 16");
				GetGGPScoreRankList();
				break;
			}
		}
	}
	
	protected void UpdateGGPSelfScoreInfo()
	{
		mplayer = mPlugin.getCurrentPlayer();    
		Log.d(Tag, "UpdateGGPSelfScoreInfo success");
		GetGGPSelfScoreInfo(14);
	}
	
	/**
	 * eid chooses the Unity method: 15 goes to OnMessageLoadSelfGGPLB and 14 to
	 * OnMessageUpdateSelfGGPLB. Any other id builds the JSON but sends nothing.
	 */
	protected void GetGGPSelfScoreInfo(int eid)
	{
		JSONObject retJson = new JSONObject();
		if(mplayer != null)
		{
			try
			{
				JSONObject jdata = new JSONObject();
				JSONObject userData = new JSONObject();
				userData.put("name", mplayer.getNickName());
	        	userData.put("id", mplayer.id);
	        	jdata.put("user", userData);
	        	jdata.put("headUri",mplayer.iconUri);
	        	jdata.put("rank",mplayer.rankInt);
	        	// The score is held as a string, and a non-numeric value throws here, which is
	        	// caught below.
	        	jdata.put("score",Integer.parseInt(mplayer.score));	 
	        	// "data" is attached last, so a null player or any exception above leaves the
	        	// reply as "{}".
	        	retJson.put("data", jdata);     
			}
			catch(Exception e)
			{
				Log.e(Tag, "parse mplayer error:"+e.toString());
			}
		}
		else
		{
			Log.e(Tag, "[GetGoogleCurrentPlayer]: mplayer is null!");
		}
		Log.d(Tag, "[GetGoogleCurrentPlayer]: retJson for current player:" + retJson.toString());
		if(eid == 15)
		{
			UnityPlayer.UnitySendMessage("GameStaticController"
				, "OnMessageLoadSelfGGPLB", retJson.toString());
		}
		else if(eid == 14)
		{
			UnityPlayer.UnitySendMessage("GameStaticController"
					, "OnMessageUpdateSelfGGPLB", retJson.toString());
		}
	}
	
	protected void GetGGPScoreRankList()
	{
		// When signed out, no request is made and no message reaches Unity.
		if(mPlugin.isSinedIn())
		{
			Log.e(Tag,"begin loadPlayerCenteredScores");
			// Asks for up to 25 top entries. The reply to Unity is sent once per callback, even
			// after an error.
			mPlugin.loadTopPlayerScores(mainAct.getString(R.string.leaderboard_golden_stars)
					, 25, new ResultCallback<List<GamePlayer>>()
					{
						@Override
						public void onResult(List<GamePlayer> gamePlayers) {
							Log.e(Tag,"onResult for loadPlayerCenteredScores");
							JSONObject retJson = new JSONObject();
							try
							{
								if(gamePlayers != null)
								{
									Log.e(Tag,"[GamePlayHelper]:loadPlayerCenteredScores arg0:"+gamePlayers);
									mPlayerList = gamePlayers;
									JSONArray retDatas = new JSONArray();
									for(int i = 0; i< mPlayerList.size(); i++)
									{
										Log.d(Tag, "begin parse data"+i);
										GamePlayer player = mPlayerList.get(i);
										JSONObject retData = new JSONObject();
										// One unparsable score aborts the whole loop before "data"
										// is put, so Unity receives "{}" rather than a partial
										// list.
										retData.put("score",Integer.parseInt(player.score));
										Log.d(Tag, "put socre ok");
										retData.put("rank",player.rankInt);
										Log.d(Tag, "put rank ok");
										JSONObject userData = new JSONObject();
										userData.put("name", player.getNickName());
										Log.d(Tag, "put name ok");
										userData.put("id", player.id);
										Log.d(Tag, "put id ok");
										retData.put("user",userData);
										Log.d(Tag, "put user ok");
										// A missing avatar gets a fixed default URL, which is also
										// written back into the cached player object.
										if(player.iconUri == null)
										{
											player.iconUri = "http://lh3.googleusercontent.com/xFIMthae1b7I5wcxWI6_8JQvBivrZqm038xazvQ3y9KN_crHQ69FkaufBpwB88lN3JL6Tg=s96";
										}
										retData.put("headUri",player.iconUri);
										Log.d(Tag, "put headUri ok");
										Log.d(Tag, "retData=["+retData.toString()+"]");
										retDatas.put(i,retData);
										Log.d(Tag, "put retData ok");
									
									}
									retJson.put("data", retDatas);
									Log.d(Tag, "put data ok");
								}
								else
								{
									Log.e(Tag, "[GetGoogleCenterPlayer]: players is null!:"+retJson.toString());
								}
							}
							catch(Exception e)
							{
								Log.e("GameIAPHelper", "parse mPlayerList error:"+e.toString());
							}
							Log.d(Tag, "[GetGoogleCenterPlayer]: retJson for center players:" + retJson.toString());
							UnityPlayer.UnitySendMessage("GameStaticController"
									, "OnMessageLoadGGPLB", retJson.toString());
						}
					});
		}
		
	}
	
	/**
	 * onStart and onStop forward activity lifecycle events to the plugin.
	 */
	protected void onStart()
	{
		mPlugin.onStart();
	}
	
	protected void onStop()
	{
		mPlugin.onStop();
	}
	
	/**
	 * Passes every activity result through unfiltered, whatever its request code.
	 */
	protected void onActivityResult(int request, int response, Intent data)
	{
		mPlugin.onActivityResult(request, response, data);
	}
	
	protected void showTipDialog()
	{
		
	}
	
	public  static void onGameCall(int eventId, int key, int value)
	{
		
	}
	
	public static void onGameCallLeaderBoard(String name, String iconUrl, String score, String id, int rank)
	{
		
	}
	 
	protected void pushScore(String boardId, int score)
	{
		
	}
	
	protected void pushAchievement(String achv)
	{
		
	}
	
	protected void testleadborder()
	{
		
	}
	
	public void onFetchFailed()
	{
		onGameCall(1, 0, 1);
	}
	
	public void onHide()
	{
		onGameCall(1, 0, 1);
	}
	
	public void onVideoCompleted(String itemKey, boolean result)
	{
		onGameCall(0, 1, 1);
	}
}
