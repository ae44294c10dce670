package com.velsavio;

import android.app.Dialog;
import android.webkit.WebView;

import com.unity3d.player.UnityPlayer;

/**
 * Java side of HTML pages shown over the Unity player in a dialog; back closes it.
 */
public class HtmlDialogBindings {

	/**
	 * path is the page's path inside the game's assets. Posts to the UI thread because dialogs
	 * must be built there; callers may be on the Unity thread.
	 */
	public static void showHtmlDialog(final String path) {

		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {

			@Override
			public void run() {

				WebView webView = new WebView(UnityPlayer.currentActivity);
				webView.loadUrl("file:///android_asset/" + path);

				// Dialogs are cancelable by default, which is what lets back close this one.
				Dialog dialog = new Dialog(UnityPlayer.currentActivity);
				dialog.setContentView(webView);
				dialog.show();
			}
		});
	}
}
