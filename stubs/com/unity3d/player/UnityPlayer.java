/*
 * Stand-in for the Unity engine's player, which is not rebuilt here. It draws nothing; each call
 * writes one log line with the tag "UnityPlayer", so what reaches the scene can be seen, e.g.
 * "Main Camera.SetRain(no)".
 */
package com.unity3d.player;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public class UnityPlayer {
	private static final String TAG = "UnityPlayer";

	public UnityPlayer(Context context) {
		Log.i(TAG, "create");
	}

	/** The player's build settings; this stand-in has none, so every lookup takes its default. */
	public Bundle getSettings() {
		return new Bundle();
	}

	public void pause() {
		Log.i(TAG, "pause");
	}

	public void resume() {
		Log.i(TAG, "resume");
	}

	public void quit() {
		Log.i(TAG, "quit");
	}

	public static void UnitySendMessage(String gameObject, String method, String value) {
		Log.i(TAG, gameObject + "." + method + "(" + value + ")");
	}
}
