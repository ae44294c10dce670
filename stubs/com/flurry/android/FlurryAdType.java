package com.flurry.android;

/**
 * Stand-in for the Flurry ad service's ad types.
 */
public enum FlurryAdType {
	/**
	 * Only VIDEO_TAKEOVER here; Flurry defines other types.
	 */
	VIDEO_TAKEOVER
}
