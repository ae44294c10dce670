package com.chartboost.sdk;

import com.chartboost.sdk.Model.CBError;

/**
 * Stand-in for the Chartboost ad service's callbacks.
 */
public interface ChartboostDelegate {

	boolean shouldDisplayMoreApps(String location);

	boolean shouldRequestMoreApps(String location);

	boolean shouldDisplayInterstitial(String location);

	boolean shouldRequestInterstitial(String location);

	void didCacheInterstitial(String location);

	void didCloseInterstitial(String location);

	void didDismissInterstitial(String location);

	void didClickInterstitial(String location);

	void didCloseMoreApps(String location);

	void didClickMoreApps(String location);

	void didDismissMoreApps(String location);

	void didFailToLoadMoreApps(String location, CBError.CBImpressionError error);

	void didFailToLoadInterstitial(String location, CBError.CBImpressionError error);

	void didDisplayMoreApps(String location);

	void didDisplayInterstitial(String location);
}
