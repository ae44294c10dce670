package com.chartboost.sdk;

import android.app.Activity;

/**
 * Stand-in for the Chartboost ad service: it loads no ads, but shows and closes an interstitial
 * through the delegate as the service would.
 */
public class Chartboost {

	private static ChartboostDelegate delegate;

	/** Location of the interstitial on top, or null when none is. */
	private static String interstitialOnTop;

	/**
	 * Empty here; the real call starts the Chartboost session.
	 */
	public static void startWithAppId(Activity activity, String appId, String appSignature) {
	}

	public static void setDelegate(ChartboostDelegate chartboostDelegate) {
		delegate = chartboostDelegate;
	}

	public static void onCreate(Activity activity) {
	}

	public static void onStart(Activity activity) {
	}

	public static void onStop(Activity activity) {
	}

	public static void onDestroy(Activity activity) {
	}

	public static void showInterstitial(String location) {
		if (delegate.shouldDisplayInterstitial(location)) {
			interstitialOnTop = location;
			delegate.didDisplayInterstitial(location);
		}
	}

	/**
	 * Closes the interstitial on top and answers true, or answers false when none is.
	 */
	public static boolean onBackPressed() {
		if (interstitialOnTop == null)
			return false;
		String location = interstitialOnTop;
		interstitialOnTop = null;
		delegate.didDismissInterstitial(location);
		return true;
	}
}
