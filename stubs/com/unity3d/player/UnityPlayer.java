// Stand-in for Unity's player, the engine that loads this plugin: it holds the game's activity and
// delivers each message for a GameObject to Logcat under the tag "Unity".
package com.unity3d.player;

import android.app.Activity;
import android.util.Log;

public class UnityPlayer {
    // Unity's own activity sets this to the game's activity.
    public static Activity currentActivity;

    public static void UnitySendMessage(String gameObject, String method, String message) {
        Log.i("Unity", gameObject + " " + method + " " + message);
    }
}
