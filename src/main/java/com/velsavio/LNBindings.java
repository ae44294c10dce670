package com.velsavio;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;

/**
 * Java side of the game's local notifications.
 */
public class LNBindings {

	/**
	 * Called when the game starts: the notifications posted while the player was away have done
	 * their work, so they are cleared.
	 */
	public static void onCreate(Activity activity) {
		NotificationManager notificationManager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
		// cancelAll removes every notification this app has posted, not only those the game
		// scheduled.
		notificationManager.cancelAll();
	}
}
