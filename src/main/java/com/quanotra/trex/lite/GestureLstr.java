/*
 * Emulates home-screen swipes for launchers that report no offsets. While enabled, each horizontal
 * fling moves one screen, within the count that the "screen" preference names, and sends that
 * screen's offset, from 0 on the first to 1 on the last, as onOffsetsChanged does.
 */
package com.quanotra.trex.lite;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.unity3d.player.UnityPlayer;

import java.util.Arrays;
import java.util.List;

public class GestureLstr extends GestureDetector.SimpleOnGestureListener {
	private static final List<String> NUMBERS = Arrays.asList("one", "two", "three", "four", "five",
			"six", "seven", "eight", "nine", "ten");
	private boolean enabled;
	private int numberOfScreens = 5;
	private int screen = 0;

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	/** Takes a number word such as "five"; an unknown word keeps the current count. */
	public void setNumberOfScreens(String number) {
		int count = NUMBERS.indexOf(number) + 1;
		if (count > 0) {
			numberOfScreens = count;
			screen = Math.min(screen, count - 1);
		}
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		if (!enabled || Math.abs(velocityX) <= Math.abs(velocityY)) {
			return false;
		}
		// A fling to the left brings the next screen, one to the right the previous.
		int next = velocityX < 0 ? screen + 1 : screen - 1;
		if (next < 0 || next >= numberOfScreens) {
			return false;
		}
		screen = next;
		float offset = (float) screen / (numberOfScreens - 1);
		UnityPlayer.UnitySendMessage("Main Camera", "SetCamOffset", String.valueOf(offset));
		return true;
	}
}
