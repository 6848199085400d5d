/* Stand-in for the Appodeal ad service (a plain replacement written for this project; it shows no ads). */
package com.appodeal.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.Set;

/**
 * The ad types given to initialize are loaded at once. Showing a loaded ad plays it at once and
 * tells the callbacks; that ad is then used up and the next one of its type loads after
 * RELOAD_MILLIS of the main looper's time.
 */
public class Appodeal {
	public static final int INTERSTITIAL = 3;
	public static final int REWARDED_VIDEO = 128;
	static final long RELOAD_MILLIS = 30000;

	private static final Set<Integer> sLoaded = new HashSet<Integer>();
	private static RewardedVideoCallbacks sRewardedVideoCallbacks;

	public static void initialize(Activity pActivity, String pAppKey, int pAdTypes) {
		sLoaded.clear();
		for (int type : new int[] { INTERSTITIAL, REWARDED_VIDEO }) {
			if ((pAdTypes & type) == type) {
				load(type);
			}
		}
	}

	public static void setRewardedVideoCallbacks(RewardedVideoCallbacks pCallbacks) {
		sRewardedVideoCallbacks = pCallbacks;
	}

	public static boolean isLoaded(int pAdType) {
		return sLoaded.contains(pAdType);
	}

	public static boolean show(Activity pActivity, final int pAdType) {
		if (!sLoaded.remove(pAdType)) {
			return false;
		}
		if (pAdType == REWARDED_VIDEO && sRewardedVideoCallbacks != null) {
			sRewardedVideoCallbacks.onRewardedVideoFinished();
		}
		new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
			@Override
			public void run() {
				load(pAdType);
			}
		}, RELOAD_MILLIS);
		return true;
	}

	private static void load(int pAdType) {
		sLoaded.add(pAdType);
		if (pAdType == REWARDED_VIDEO && sRewardedVideoCallbacks != null) {
			sRewardedVideoCallbacks.onRewardedVideoLoaded();
		}
	}
}
