/*
 * Stand-in for the Play Games plugin (Play Games services and sign-in can't be had here). Each
 * call is logged under the tag "SocialPlugin". signIn signs a local player in; the best score of
 * each player is kept per leaderboard id, and the current player and the top scores are ranked
 * from those kept scores. A run or test adds other players' entries with submitScore(board, id,
 * name, score).
 */
package com.ccplay.social;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.ccplay.social.game.GamePlayer;
import com.ccplay.social.game.ResultCallback;
import com.ccplay.social.game.SignInListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SocialPlugin
{
    public static final String LOCAL_ID   = "local";
    public static final String LOCAL_NAME = "Player";

    private final SignInListener                   mListener;
    private final Map<String, Map<String, Long>>   mScores = new HashMap<String, Map<String, Long>>();
    private final Map<String, String>              mNames = new HashMap<String, String>();
    private String                                 mLastBoard;
    private boolean                                mSignedIn;

    public SocialPlugin(Activity activity, int flags, SignInListener listener, boolean autoSignIn)
    {
        mListener = listener;
        Log.i("SocialPlugin", "init autoSignIn=" + autoSignIn);
    }

    public boolean isAvailable()
    {
        return true;
    }

    public boolean isSinedIn()
    {
        return mSignedIn;
    }

    public void signIn()
    {
        Log.i("SocialPlugin", "signIn");
        mSignedIn = true;
        mListener.onSignInSucceeded();
    }

    public void signOut()
    {
        Log.i("SocialPlugin", "signOut");
        mSignedIn = false;
    }

    public void showLeaderboard(String board)
    {
        Log.i("SocialPlugin", "showLeaderboard " + board);
    }

    public void submitScore(String board, long score)
    {
        Log.i("SocialPlugin", "submitScore " + board + " " + score);
        submitScore(board, LOCAL_ID, LOCAL_NAME, score);
        mLastBoard = board;
    }

    /** Keeps the best score of player id on board. */
    public void submitScore(String board, String id, String name, long score)
    {
        Map<String, Long> scores = mScores.get(board);
        if (scores == null) {
            scores = new HashMap<String, Long>();
            mScores.put(board, scores);
        }
        Long best = scores.get(id);
        if (best == null || score > best) {
            scores.put(id, score);
        }
        mNames.put(id, name);
    }

    /** The board's entries, best first, ranked from 1. */
    private List<GamePlayer> ranked(String board)
    {
        List<Map.Entry<String, Long>> entries = new ArrayList<Map.Entry<String, Long>>();
        if (mScores.containsKey(board)) {
            entries.addAll(mScores.get(board).entrySet());
        }
        entries.sort(Map.Entry.<String, Long>comparingByValue().reversed());
        List<GamePlayer> players = new ArrayList<GamePlayer>();
        for (Map.Entry<String, Long> entry : entries) {
            players.add(new GamePlayer(entry.getKey(), mNames.get(entry.getKey()), players.size() + 1, String.valueOf(entry.getValue())));
        }
        return players;
    }

    /**
     * The signed-in player, ranked on the board it last submitted to; with no score yet, its rank
     * is 0 and its score null. Null while signed out.
     */
    public GamePlayer getCurrentPlayer()
    {
        if (!mSignedIn) {
            return null;
        }
        for (GamePlayer player : ranked(mLastBoard)) {
            if (player.id.equals(LOCAL_ID)) {
                return player;
            }
        }
        return new GamePlayer(LOCAL_ID, LOCAL_NAME, 0, null);
    }

    /** Answers later on the main thread with at most maxResults entries, best first. */
    public void loadTopPlayerScores(String board, int maxResults, final ResultCallback<List<GamePlayer>> callback)
    {
        Log.i("SocialPlugin", "loadTopPlayerScores " + board + " " + maxResults);
        List<GamePlayer> players = ranked(board);
        final List<GamePlayer> top = new ArrayList<GamePlayer>(players.subList(0, Math.min(maxResults, players.size())));
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run()
            {
                callback.onResult(top);
            }
        });
    }

    public void onStart()
    {
        Log.i("SocialPlugin", "onStart");
    }

    public void onStop()
    {
        Log.i("SocialPlugin", "onStop");
    }

    public void onActivityResult(int request, int response, Intent data)
    {
        Log.i("SocialPlugin", "onActivityResult " + request + " " + response);
    }
}
