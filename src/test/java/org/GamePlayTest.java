/*
 * Drives the helper's Play Games entry point with numbered events and checks what it asks of
 * SocialPlugin and what it sends back to the game. The SocialPlugin here signs in at once and
 * keeps the best score per player and board. It answers top-score queries on the main looper. Each
 * test therefore signs in with event 10 before anything that needs a player.
 */
package org;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ccplay.social.SocialPlugin;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

/** Play Games events as the game sends them through GameJavaHelper.onPlayEvent. */
public class GamePlayTest extends GameTestBase
{
    /**
     * The board id that the helper passes to every leaderboard call, as the asserted log lines
     * show.
     */
    private static final String BOARD = "PLACEHOLDER_LEADERBOARD_ID";

    @Test
    public void signInAnswersTheGame()
    {
        // While signed out, an argument of 1 answers false and calls no signIn. An argument of 0
        // signs in and answers true. Once signed in, 1 answers true without a second signIn.
        GameJavaHelper.onPlayEvent(10, "", 1);
        GameJavaHelper.onPlayEvent(10, "", 0);
        GameJavaHelper.onPlayEvent(10, "", 1);
        assertEquals(List.of("false", "true", "true"), replies("OnMessageGoogleLogin"));
        assertEquals(List.of("signIn"), calls("SocialPlugin"));
    }

    @Test
    public void signOut()
    {
        GameJavaHelper.onPlayEvent(10, "", 0);
        GameJavaHelper.onPlayEvent(11, "", 0);
        assertEquals(List.of("signIn", "signOut"), calls("SocialPlugin"));
    }

    @Test
    public void showLeaderboardSignsInFirst()
    {
        // The first request, made while signed out, only signs in. The second one shows the board.
        GameJavaHelper.onPlayEvent(12, "", 0);
        GameJavaHelper.onPlayEvent(12, "", 0);
        assertEquals(List.of("signIn", "showLeaderboard " + BOARD), calls("SocialPlugin"));
    }

    @Test
    public void submitScoreOnlyWhenSignedIn()
    {
        // The score 40 is dropped because no player is signed in yet, so only 70 reaches the
        // plugin.
        GameJavaHelper.onPlayEvent(13, "", 40);
        GameJavaHelper.onPlayEvent(10, "", 0);
        GameJavaHelper.onPlayEvent(13, "", 70);
        assertEquals(List.of("signIn", "submitScore " + BOARD + " 70"), calls("SocialPlugin"));
    }

    @Test
    public void ownEntryIsRefreshedThenLoaded()
    {
        // Asked before sign-in, the player's own entry gets no reply at all, so each reply list
        // ends up holding one entry.
        GameJavaHelper.onPlayEvent(15, "", 0);
        GameJavaHelper.onPlayEvent(10, "", 0);
        GameJavaHelper.onPlayEvent(13, "", 300);
        // Ann at 500 ranks first, which pushes the local score of 300 to rank 2, as the expected
        // text shows.
        GameJavaHelper.sPlayHelper.mPlugin.submitScore(BOARD, "p2", "Ann", 500);
        GameJavaHelper.onPlayEvent(14, "", 0);
        GameJavaHelper.onPlayEvent(15, "", 0);
        String own = "{\"data\":{\"user\":{\"name\":\"Player\",\"id\":\"local\"},\"rank\":2,\"score\":300}}";
        assertEquals(List.of(own), replies("OnMessageUpdateSelfGGPLB"));
        assertEquals(List.of(own), replies("OnMessageLoadSelfGGPLB"));
    }

    @Test
    public void topScoresBestFirstWithDefaultHeadUri() throws Exception
    {
        // Before sign-in the top-scores request sends nothing, which is why exactly one reply is
        // expected.
        GameJavaHelper.onPlayEvent(16, "", 0);
        GameJavaHelper.onPlayEvent(10, "", 0);
        GameJavaHelper.onPlayEvent(13, "", 300);
        SocialPlugin plugin = GameJavaHelper.sPlayHelper.mPlugin;
        plugin.submitScore(BOARD, "p2", "Ann", 500);
        plugin.submitScore(BOARD, "p3", "Bob", 100);
        GameJavaHelper.onPlayEvent(16, "", 0);
        // The plugin posts its answer to the main looper, so nothing reaches the game until the
        // looper runs here.
        idle();
        List<String> replies = replies("OnMessageLoadGGPLB");
        assertEquals(1, replies.size());
        JSONArray data = new JSONObject(replies.get(0)).getJSONArray("data");
        assertEquals(3, data.length());
        // The scores 500, 300 and 100, sorted best first, give ranks 1, 2 and 3.
        String[] names = { "Ann", "Player", "Bob" };
        int[] scores = { 500, 300, 100 };
        for (int i = 0; i < 3; i++) {
            JSONObject entry = data.getJSONObject(i);
            assertEquals(names[i], entry.getJSONObject("user").getString("name"));
            assertEquals(scores[i], entry.getInt("score"));
            assertEquals(i + 1, entry.getInt("rank"));
            // GamePlayer never sets iconUri, so every headUri here is the default address filled
            // in by the helper.
            assertTrue(entry.getString("headUri").startsWith("http://lh3.googleusercontent.com/"));
        }
        assertEquals("local", data.getJSONObject(1).getJSONObject("user").getString("id"));
    }
}
