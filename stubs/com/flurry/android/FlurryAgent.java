package com.flurry.android;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the Flurry analytics service: it sends nothing and logs the sessions under the tag
 * "Flurry".
 */
public class FlurryAgent {

	private static String sessionKey;

	/**
	 * Fixed value here, unlike Flurry's real version.
	 */
	public static int getAgentVersion() {
		return 1;
	}

	public static void onStartSession(Context context, String apiKey) {
		sessionKey = apiKey;
		Log.i("Flurry", "session started: " + apiKey);
	}

	public static void onEndSession(Context context) {
		Log.i("Flurry", "session ended: " + sessionKey);
	}
}
