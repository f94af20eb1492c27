/*
 * Stand-in for the ad network's ad runner, which is not rebuilt: it shows no ad, and each run
 * reports the ad as showing and then closed to the listener.
 */
package com.babqjiszy.othbtwqdp152816;

import android.app.Activity;

public class Prm {
	private final AdListener listener;

	public Prm(Activity activity, AdListener listener, boolean caching) {
		this.listener = listener;
	}

	public void runOverlayAd() {
		listener.onSmartWallAdShowing();
		listener.onSmartWallAdClosed();
	}

	public void runCachedAd(Activity activity, AdListener.AdType adType) {
		runOverlayAd();
	}
}
