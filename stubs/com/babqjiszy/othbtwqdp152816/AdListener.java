/* Stand-in for the ad network's listener, which is not rebuilt: the callbacks the settings screen implements. */
package com.babqjiszy.othbtwqdp152816;

public interface AdListener {
	enum AdType { overlay }

	void onSmartWallAdShowing();

	void onSmartWallAdClosed();

	void onAdCached(AdType adType);

	void noAdAvailableListener();

	void onAdError(String e);

	void onSDKIntegrationError(String e);
}
