package com.velsavio.ontherun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.unity3d.player.UnityPlayer;
import com.velsavio.AlertDialogBindings;
import com.velsavio.GameActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class OnTheRunActivityTest {

	/**
	 * UnitySendMessage logs object + "." + method + ": " + message, so this prefix marks a call to
	 * method "dispatch" on object "__dispatcher".
	 */
	private static final String DISPATCH = "__dispatcher.dispatch: ";

	/**
	 * The full set expected whenever the game has the screen: sticky immersive mode with the
	 * status and navigation bars hidden.
	 */
	private static final int IMMERSIVE = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
			| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
			| View.SYSTEM_UI_FLAG_FULLSCREEN
			| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
			| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
			| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;

	private ActivityController<OnTheRunActivity> controller;

	/** Starts the activity as Android does, with window focus, and forgets what start logged. */
	private OnTheRunActivity start() {
		controller = Robolectric.buildActivity(OnTheRunActivity.class).setup().windowFocusChanged(true);
		ShadowLog.clear();
		return controller.get();
	}

	/** What reached the Unity stand-in, in order. */
	private static List<String> unity() {
		List<String> messages = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity"))
			messages.add(item.msg);
		return messages;
	}

	private static void click(AlertDialog dialog, int which) {
		dialog.getButton(which).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void startMakesThePlayerTheContentView() {
		OnTheRunActivity activity = start();

		assertSame(activity, UnityPlayer.currentActivity);
		assertTrue(((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0) instanceof UnityPlayer);
	}

	@Test
	public void immersiveFlagsComeBackAfterTheBarsAndOnResume() {
		View decor = start().getWindow().getDecorView();
		assertEquals(IMMERSIVE, decor.getSystemUiVisibility());

		decor.setSystemUiVisibility(0);
		// Clearing the flags and reporting the change is how the bars coming back looks to the
		// activity, which must set every flag again.
		decor.dispatchSystemUiVisibilityChanged(0);
		assertEquals(IMMERSIVE, decor.getSystemUiVisibility());

		controller.pause();
		// Here the change is not reported, so only onResume can bring the flags back.
		decor.setSystemUiVisibility(0);
		controller.resume();
		assertEquals(IMMERSIVE, decor.getSystemUiVisibility());
	}

	@Test
	public void alertDialogSendsClicksAndDismissals() {
		start();
		// Worked case: with "Later" and "Never" as the other buttons, the neutral slot holds the
		// second one, so clicking it sends alertButtonClicked|Never, followed by the dismissal.
		AlertDialogBindings.open("Title", "Message", "OK", new String[] { "Later", "Never" }, 2, 0);
		click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_NEUTRAL);
		assertEquals(Arrays.asList(DISPATCH + "alertButtonClicked|Never", DISPATCH + "alertPopupDismissed"), unity());

		ShadowLog.clear();
		// With sendMessage false, only the dismissal is sent; the assertion below shows that the
		// flag is back to true afterwards.
		AlertDialogBindings.sendMessage = false;
		AlertDialogBindings.open("Title", "Message", "OK", new String[0], 0, 0);
		click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
		assertEquals(Arrays.asList(DISPATCH + "alertPopupDismissed"), unity());
		assertTrue(AlertDialogBindings.sendMessage);
	}

	@Test
	public void alertDialogReportsTheDialogClickedAndFitsItsButtonSlots() {
		start();
		AlertDialogBindings.open("First", "Message", "Yes", new String[0], 0, 0);
		AlertDialog first = ShadowAlertDialog.getLatestAlertDialog();
		// The second dialog is opened while the first is still up; clicking the first must still
		// report its own "Yes", not "OK".
		AlertDialogBindings.open("Second", "Message", "OK", new String[] { "A", "B", "C" }, 3, 0);
		AlertDialog second = ShadowAlertDialog.getLatestAlertDialog();

		click(first, DialogInterface.BUTTON_POSITIVE);
		// With three other buttons, the negative slot holds the first, "A".
		click(second, DialogInterface.BUTTON_NEGATIVE);
		assertEquals(Arrays.asList(DISPATCH + "alertButtonClicked|Yes", DISPATCH + "alertPopupDismissed",
				DISPATCH + "alertButtonClicked|A", DISPATCH + "alertPopupDismissed"), unity());
	}

	@Test
	public void singleButtonMessageRestoresImmersiveModeAndTellsUnityNothing() {
		View decor = start().getWindow().getDecorView();
		AlertDialogBindings.OpenSingleButtonAlertDialogMessage("Title", "Message", "OK");
		// The flags are cleared while the dialog is up, so it is the click that must restore them.
		decor.setSystemUiVisibility(0);

		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		click(dialog, DialogInterface.BUTTON_POSITIVE);

		assertFalse(dialog.isShowing());
		assertEquals(IMMERSIVE, decor.getSystemUiVisibility());
		assertEquals(Collections.emptyList(), unity());
	}

	@Test
	public void unityControlsThePlayer() {
		start();
		assertTrue(GameActivity.unityHasFocus());
		controller.windowFocusChanged(false);
		assertFalse(GameActivity.unityHasFocus());

		GameActivity.unityPause();
		GameActivity.unityResume();
		GameActivity.unityQuit();
		assertEquals(Arrays.asList("pause", "resume", "quit"), unity());
	}

	@Test
	public void versionNameComesFromTheManifest() throws Exception {
		start();
		assertEquals("1.0", GameActivity.getVersionName());
	}

	@Test
	public void deviceIds() throws Exception {
		OnTheRunActivity activity = start();
		// getAndroidId reads the setting when called, so a value written after start is what it
		// returns.
		Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
		assertEquals("a1b2c3", OnTheRunActivity.getAndroidId());

		for (int i = 0; i < 200 && OnTheRunActivity.getAdvertisingId().isEmpty(); i++)
			Thread.sleep(10);
		assertFalse(OnTheRunActivity.getAdvertisingId().isEmpty());
	}

	@Test
	public void htmlDialogShowsTheAssetPage() {
		start();
		OnTheRunActivity.showHtmlDialog("help/index.html");

		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		WebView webView = (WebView) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals("file:///android_asset/help/index.html", shadowOf(webView).getLastLoadedUrl());
	}

	@Test
	public void interstitialsAreHeldBackInGameAndBackClosesThem() {
		OnTheRunActivity activity = start();
		OnTheRunActivity.unityShowInterstitial();
		assertTrue(activity.interOnTop);
		// The first back press after the interstitial is shown answers false; the second answers
		// true.
		assertFalse(OnTheRunActivity.unityBackPressed());
		assertTrue(OnTheRunActivity.unityBackPressed());

		OnTheRunActivity.unitySetIngame(true);
		OnTheRunActivity.unityShowInterstitial();
		assertFalse(activity.interOnTop);
	}

	@Test
	public void rewardedVideoIsWatchedOnceAndGoneAfterStop() {
		start();
		assertTrue(OnTheRunActivity.IsFlurryAdAvailable());
		OnTheRunActivity.RequestFlurryAd();
		assertEquals(Arrays.asList(DISPATCH + "onFlurryVideoAdWatched"), unity());
		// Displaying empties the space, so a watched ad is not offered twice.
		assertFalse(OnTheRunActivity.IsFlurryAdAvailable());

		start();
		// After the activity is stopped, no ad is offered and a request sends nothing.
		controller.pause().stop();
		ShadowLog.clear();
		assertFalse(OnTheRunActivity.IsFlurryAdAvailable());
		OnTheRunActivity.RequestFlurryAd();
		assertEquals(Collections.emptyList(), unity());
	}

	@Test
	public void startClearsTheNotifications() {
		NotificationManager notificationManager = (NotificationManager) org.robolectric.RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
		// A notification is posted before start, so start must bring the count from 1 down to 0.
		notificationManager.notify(1, new Notification());

		start();
		assertEquals(0, shadowOf(notificationManager).size());
	}
}
