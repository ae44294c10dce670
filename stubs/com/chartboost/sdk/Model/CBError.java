package com.chartboost.sdk.Model;

/**
 * Stand-in for the Chartboost ad service's error types; the stand-in reports no failures.
 */
public class CBError {

	/**
	 * Empty in this stub, unlike the real enum, which lists failure kinds.
	 */
	public enum CBImpressionError {
	}
}
