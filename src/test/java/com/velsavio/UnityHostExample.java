/*
 * Drives the game's Java side once from start to quit and prints what each static entry point
 * answers, so the run can be read rather than asserted. Setting ShadowLog.stream to System.out
 * puts Robolectric's log lines on standard output beside the println results. The calls run in the
 * order the game would make them, and each dialog is clicked before the next opens.
 */
package com.velsavio;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import com.velsavio.ontherun.OnTheRunActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * The start: Robolectric plays Android and starts the game's activity, then this calls the static
 * entry points as the game's scripts would. What reaches the Unity stand-in prints as "I/Unity".
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample {

	/**
	 * Clicks a button of the newest alert dialog, then idles the main looper so that the work
	 * posted by the click has run before the next call.
	 */
	private static void click(int which) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(which).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void run() throws Exception {
		ShadowLog.stream = System.out;
		Robolectric.buildActivity(OnTheRunActivity.class).setup().windowFocusChanged(true);

		System.out.println("unityHasFocus: " + GameActivity.unityHasFocus());
		System.out.println("getVersionName: " + GameActivity.getVersionName());
		System.out.println("getAndroidId: " + OnTheRunActivity.getAndroidId());
		// The advertising id arrives asynchronously, so without this pause it may still print
		// empty.
		Thread.sleep(100);
		System.out.println("getAdvertisingId: " + OnTheRunActivity.getAdvertisingId());

		// The button after "Yes" fills the negative slot, so the click below sends
		// "__dispatcher.dispatch: alertButtonClicked|No" and then "__dispatcher.dispatch:
		// alertPopupDismissed".
		AlertDialogBindings.open("Quit?", "Leave the run?", "Yes", new String[] { "No" }, 1, 0);
		click(DialogInterface.BUTTON_NEGATIVE);
		AlertDialogBindings.OpenSingleButtonAlertDialogMessage("Saved", "Your run is saved.", "OK");
		click(DialogInterface.BUTTON_POSITIVE);

		OnTheRunActivity.showHtmlDialog("help.html");
		OnTheRunActivity.unityShowInterstitial();
		// With the interstitial just shown this prints false; a second call would print true.
		System.out.println("unityBackPressed: " + OnTheRunActivity.unityBackPressed());
		System.out.println("IsFlurryAdAvailable: " + OnTheRunActivity.IsFlurryAdAvailable());
		// The video plays to its end at once, so this logs "__dispatcher.dispatch:
		// onFlurryVideoAdWatched".
		OnTheRunActivity.RequestFlurryAd();

		GameActivity.unityPause();
		GameActivity.unityResume();
		GameActivity.unityQuit();
	}
}
