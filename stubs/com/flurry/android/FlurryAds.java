package com.flurry.android;

import android.content.Context;
import android.view.ViewGroup;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the Flurry ad service: a fetch always fills the space, and a displayed ad is a video
 * that plays to its end at once.
 */
public class FlurryAds {

	private static FlurryAdListener listener;

	/** Ad spaces that hold a fetched ad. */
	private static final Set<String> readySpaces = new HashSet<String>();

	public static void setAdListener(FlurryAdListener adListener) {
		listener = adListener;
	}

	public static void enableTestAds(boolean enable) {
	}

	/**
	 * Fills at once here; Flurry fetches asynchronously.
	 */
	public static void fetchAd(Context context, String adSpace, ViewGroup container, FlurryAdSize size) {
		readySpaces.add(adSpace);
		listener.spaceDidReceiveAd(adSpace);
	}

	public static boolean isAdReady(String adSpace) {
		return readySpaces.contains(adSpace);
	}

	public static void displayAd(Context context, String adSpace, ViewGroup container) {
		if (!readySpaces.contains(adSpace) || !listener.shouldDisplayAd(adSpace, FlurryAdType.VIDEO_TAKEOVER))
			return;
		readySpaces.remove(adSpace);
		listener.onVideoCompleted(adSpace);
		listener.onAdClosed(adSpace);
	}

	public static void removeAd(Context context, String adSpace, ViewGroup container) {
		readySpaces.remove(adSpace);
	}
}
