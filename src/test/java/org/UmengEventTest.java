/*
 * Feeds analytics events in the game's JSON array form to the helper with both Umeng agents
 * mocked. It checks that each known event type reaches exactly one agent call with its fields
 * converted, and that short, cut-off or non-JSON events reach none.
 */
package org;

import static org.mockito.Mockito.mockStatic;

import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;

import java.util.Map;

import org.junit.Test;
import org.mockito.MockedStatic;

/** Analytics events as the game sends them through GameJavaHelper.onUmengEvent. */
public class UmengEventTest extends GameTestBase
{
    @Test
    public void eventsReachUmengWithTheirValues()
    {
        try (MockedStatic<MobclickAgent> mobclick = mockStatic(MobclickAgent.class);
             MockedStatic<UMGameAgent> game = mockStatic(UMGameAgent.class)) {
            // Read from the verified calls, type 1 with a count of 1, 2 or 3 starts, finishes or
            // fails the level named by the first text, and a count of 4 reaches no call. Types 6
            // and 7 buy or use the item with the count and the amount. Type 9 pays both amounts
            // and passes the count last. Type 10 gives a bonus of the amount. Types 2 to 5 and 8
            // send named events with the texts as values, and type 5 drops its empty second text.
            String[] events = { "[1,1,\"L1\",\"\",0,0]", "[1,2,\"L2\",\"\",0,0]", "[1,3,\"L3\",\"\",0,0]",
                    "[1,4,\"L4\",\"\",0,0]", "[6,3,\"bow\",\"\",1.5,0]", "[7,2,\"arrow\",\"\",0.5,0]",
                    "[9,4,\"\",\"\",2.99,300]", "[10,5,\"\",\"\",20,0]", "[2,0,\"a\",\"b\",0,0]",
                    "[3,0,\"c\",\"d\",0,0]", "[4,0,\"win\",\"m7\",0,0]", "[5,0,\"lose\",\"\",0,0]",
                    "[8,0,\"reward\",\"done\",0,0]", "[1,1,\"L5\",\"\",0]", "[1,1,\"L6\"", "not json" };
            for (String event : events) {
                GameJavaHelper.onUmengEvent(event);
            }
            game.verify(() -> UMGameAgent.startLevel("L1"));
            game.verify(() -> UMGameAgent.finishLevel("L2"));
            game.verify(() -> UMGameAgent.failLevel("L3"));
            game.verify(() -> UMGameAgent.buy("bow", 3, 1.5));
            game.verify(() -> UMGameAgent.use("arrow", 2, 0.5));
            game.verify(() -> UMGameAgent.pay(2.99, 300.0, 4));
            game.verify(() -> UMGameAgent.bonus(20.0, 5));
            mobclick.verify(() -> MobclickAgent.onEvent(activity, "TRACK_OLYMPICS", Map.of("score10", "a", "score100", "b")));
            mobclick.verify(() -> MobclickAgent.onEvent(activity, "TRACK_OLYMPICS", Map.of("score10", "c", "score100", "d")));
            mobclick.verify(() -> MobclickAgent.onEvent(activity, "TRACK_MISSIONS_COMPLETE",
                    Map.of("completeType", "win", "missionsID", "m7")));
            mobclick.verify(() -> MobclickAgent.onEvent(activity, "TRACK_MISSIONS_ROUND", Map.of("completeType", "lose")));
            mobclick.verify(() -> MobclickAgent.onEvent(activity, "TRACK_WATCH_VEDIO",
                    Map.of("watchType", "reward", "watchState", "done")));
            // No other agent call may happen. This proves that the level-4 event, the five-field
            // and cut-off arrays and the non-JSON text are dropped. Setup calls from
            // GameTestBase's activity came before the mocks and are not counted.
            game.verifyNoMoreInteractions();
            mobclick.verifyNoMoreInteractions();
        }
    }
}
