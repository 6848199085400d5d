/* Stand-in for the Appodeal ad service (a plain replacement written for this project; it shows no ads). */
package com.appodeal.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * The ad types given to initialize are loaded at once. Showing a loaded ad plays it at once and
 * tells the callbacks. A loaded ad that is not shown expires after EXPIRE_MILLIS without a word,
 * as cached ads do; a used or expired ad's successor loads RELOAD_MILLIS later (main looper time).
 */
public class Appodeal {
	public static final int INTERSTITIAL = 3;
	public static final int REWARDED_VIDEO = 128;
	static final long RELOAD_MILLIS = 30000;
	static final long EXPIRE_MILLIS = 60000;

	private static final Set<Integer> sLoaded = new HashSet<Integer>();
	private static final Handler sHandler = new Handler(Looper.getMainLooper());
	/** Marks each type's pending expiry, so that showing the ad can call it off. */
	private static final Map<Integer, Object> sExpiryTokens = new HashMap<Integer, Object>();
	private static RewardedVideoCallbacks sRewardedVideoCallbacks;

	/**
	 * The app key and the activity are ignored and ads are ready at once, whereas the real service
	 * fetches its ads over the network.
	 */
	public static void initialize(Activity pActivity, String pAppKey, int pAdTypes) {
		sLoaded.clear();
		sHandler.removeCallbacksAndMessages(null);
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
		sHandler.removeCallbacksAndMessages(expiryToken(pAdType));
		// Nothing is shown and the finished callback fires at once; the real SDK plays the video
		// on screen first.
		if (pAdType == REWARDED_VIDEO && sRewardedVideoCallbacks != null) {
			sRewardedVideoCallbacks.onRewardedVideoFinished();
		}
		reloadLater(pAdType);
		return true;
	}

	private static void load(final int pAdType) {
		sLoaded.add(pAdType);
		if (pAdType == REWARDED_VIDEO && sRewardedVideoCallbacks != null) {
			sRewardedVideoCallbacks.onRewardedVideoLoaded();
		}
		sHandler.postAtTime(new Runnable() {
			@Override
			public void run() {
				sLoaded.remove(pAdType);
				reloadLater(pAdType);
			}
		}, expiryToken(pAdType), SystemClock.uptimeMillis() + EXPIRE_MILLIS);
	}

	private static Object expiryToken(int pAdType) {
		return sExpiryTokens.computeIfAbsent(pAdType, type -> new Object());
	}

	private static void reloadLater(final int pAdType) {
		sHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				load(pAdType);
			}
		}, RELOAD_MILLIS);
	}
}
