package com.flurry.android;

/**
 * Stand-in for the Flurry ad service's ad sizes.
 */
public enum FlurryAdSize {
	/**
	 * Only FULLSCREEN here; Flurry also defines banner sizes.
	 */
	FULLSCREEN
}
