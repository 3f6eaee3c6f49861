/*
 * Base for the tests. Before each test it starts a fresh AppActivity through its full setup and
 * then clears the Robolectric log, so a test reads only the plugin calls and game messages it
 * causes itself. Plugins and the Unity bridge log under their own tags, which calls and replies
 * turn back into lists.
 */
package org;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/** Starts AppActivity as Android does; the tests then play the game's part. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase
{
    protected ActivityController<AppActivity> controller;
    protected AppActivity                     activity;

    @Before
    public void startActivity()
    {
        controller = Robolectric.buildActivity(AppActivity.class).setup();
        activity = controller.get();
        ShadowLog.clear();
    }

    /** What a stand-in logged under its tag, oldest first. */
    protected static List<String> calls(String tag)
    {
        List<String> calls = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            calls.add(item.msg);
        }
        return calls;
    }

    /** The texts the game received for a UnitySendMessage method, oldest first. */
    protected static List<String> replies(String method)
    {
        List<String> replies = new ArrayList<String>();
        // A message to the game is logged under UnityPlayer as object, method and text, separated
        // by spaces. The prefix keeps one method's texts, so "GameStaticController
        // OnMessageBilling 1" gives "1".
        String prefix = "GameStaticController " + method + " ";
        for (String message : calls("UnityPlayer")) {
            if (message.startsWith(prefix)) {
                replies.add(message.substring(prefix.length()));
            }
        }
        return replies;
    }

    /** Runs what the stand-ins posted to the main thread. */
    protected static void idle()
    {
        // Billing and leaderboard answers are posted to the main looper and stay queued until this
        // runs them.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
