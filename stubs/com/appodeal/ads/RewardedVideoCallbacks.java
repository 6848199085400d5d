/* Stand-in for the Appodeal ad service (a plain replacement written for this project; it shows no ads). */
package com.appodeal.ads;

/**
 * Only two callbacks exist here; Appodeal's interface also reports failed loads and shown and
 * closed videos.
 */
public interface RewardedVideoCallbacks {
	void onRewardedVideoLoaded();

	void onRewardedVideoFinished();
}
