/*
 * Stand-in for the Unity engine's UnityPlayer (the engine is not part of this project).
 * UnitySendMessage writes the game object, method and text to android.util.Log under the tag
 * "UnityPlayer", so a run or a test reads the game's replies from the log.
 */
package com.unity3d.player;

import android.util.Log;

/**
 * Unity itself calls the named method on the named game object.
 */
public class UnityPlayer
{
    public static void UnitySendMessage(String gameObject, String method, String message)
    {
        Log.i("UnityPlayer", gameObject + " " + method + " " + message);
    }
}
