/*
 * Shows native Android alert dialogs for Unity scripts and reports clicks and dismissals back
 * through UnityPlayer.UnitySendMessage to the "__dispatcher" object's "dispatch" method. open()
 * builds the dialog on the UI thread and keeps it in the shared static mAlertDialog. Each click
 * stores the clicked dialog there before onButtonClick reads the button label, sends it and clears
 * the field. Both openers copy the activity's system UI visibility onto the dialog window. The
 * single-button variant sends nothing to Unity and reapplies immersive flags when it closes.
 */
package com.velsavio;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Build;
import android.view.View;

import com.unity3d.player.UnityPlayer;

public class AlertDialogBindings {
	
	/**
	 * Setting this to false silences one click only: the next onButtonClick skips its message and
	 * sets the flag back to true.
	 */
	public static boolean sendMessage = true;

	/**
	 * Dialog last built by open(), set to the clicked dialog before each click is handled;
	 * onButtonClick reads its button text.
	 */
	protected static AlertDialog mAlertDialog = null;
	
	/**
	 * Sends "alertButtonClicked|" plus the clicked button's label, e.g. "alertButtonClicked|OK"
	 * for the positive button. It needs mAlertDialog to hold the clicked dialog, which the click
	 * listener assigns just before calling.
	 */
	protected static void onButtonClick(int which, int pauseUnity) {
		
		if(sendMessage)
			UnityPlayer.UnitySendMessage("__dispatcher", "dispatch", "alertButtonClicked|" + mAlertDialog.getButton(which).getText());
		else
			sendMessage = true;
		// Cleared after every click, so a later click works only because its listener assigns the
		// field again.
		mAlertDialog = null;
	}

	/**
	 * Returns at once and builds the dialog later on the UI thread. Only the first
	 * min(otherButtonsCount, 2) entries of otherButtons are read.
	 */
	public static void open(final String title, final String message, final String button, final String[] otherButtons, final int otherButtonsCount, final int pauseUnity) {
		
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {

				DialogInterface.OnClickListener dialogOnClickListener = new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// which is the clicked button's id (-1, -2 or -3), which onButtonClick
						// passes to getButton.
						mAlertDialog = (AlertDialog) dialog;
						onButtonClick(which, pauseUnity);
					}
				};
				
				DialogInterface.OnDismissListener dialogOnDismissListener = new DialogInterface.OnDismissListener() {
					public void onDismiss(DialogInterface dialog) {
						// Sent on every close, including after a button click, so Unity gets the
						// click message first and this one after it.
						UnityPlayer.UnitySendMessage("__dispatcher", "dispatch", "alertPopupDismissed");
					}
				};
				
				final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(UnityPlayer.currentActivity);
				// A second open() before any click replaces the stored dialog. Clicks on either
				// dialog still report correctly because each click reassigns the field.
				mAlertDialog = alertDialogBuilder.create();
				mAlertDialog.setTitle(title);
				mAlertDialog.setMessage(message);
				mAlertDialog.setOnDismissListener(dialogOnDismissListener);
				mAlertDialog.setButton(DialogInterface.BUTTON_POSITIVE, button, dialogOnClickListener);

				// Extra buttons take ids counting down from BUTTON_POSITIVE (-1): the first is -2
				// (negative), the second -3 (neutral). AlertDialog has only these three slots, so
				// buttons past the second are not shown.
				for(int i =0 ; i < Math.min(otherButtonsCount, 2); i++)
					mAlertDialog.setButton(DialogInterface.BUTTON_POSITIVE - i - 1, otherButtons[i], dialogOnClickListener);
				
				mAlertDialog.show();
				// The activity's flags are copied once the dialog is showing.
				CopySystemUIVisibility(mAlertDialog);
			}
		});
		
	}

	/**
	 * Acts only on KitKat and later. It copies the activity's visibility flags onto the dialog's
	 * decor view, then copies them again on every visibility change of the dialog, so the dialog
	 * follows the game's fullscreen state.
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private static void CopySystemUIVisibility(final AlertDialog dialog)
	{
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT)
		{
			dialog.getWindow().getDecorView().setSystemUiVisibility(UnityPlayer.currentActivity.getWindow().getDecorView().getSystemUiVisibility());
			dialog.getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(
					new View.OnSystemUiVisibilityChangeListener() {
						@Override
						public void onSystemUiVisibilityChange(int visibility)
						{
							// Copies the activity's flags rather than the visibility argument,
							// pulling the dialog back to the game's state.
							dialog.getWindow().getDecorView().setSystemUiVisibility(UnityPlayer.currentActivity.getWindow().getDecorView().getSystemUiVisibility());
						}
					});
		}
	}

	/**
	 * Shows a one-button dialog whose click only dismisses it. Nothing is sent to Unity, and the
	 * dismiss listener restores immersive mode on KitKat and later.
	 */
	public static void OpenSingleButtonAlertDialogMessage(final String title, final String message, final String buttonPositiveText) {

		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {

			@Override
			public void run() {

				DialogInterface.OnClickListener dialogOnClickListener = new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				};

				DialogInterface.OnDismissListener dialogOnDismissListener = new DialogInterface.OnDismissListener() {
					public void onDismiss(DialogInterface dialog) {
						if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT)
						{
							// Reapplies the activity's immersive flags once the dialog has closed.
							GameActivity.SetImmersiveModeFlag();
						}
					}
				};
				
				final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(UnityPlayer.currentActivity);

				final AlertDialog alertDialog = alertDialogBuilder.create();
				alertDialog.setTitle(title);
				alertDialog.setMessage(message);
				alertDialog.setOnDismissListener(dialogOnDismissListener);
				alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, buttonPositiveText, dialogOnClickListener);
				alertDialog.show();
				CopySystemUIVisibility(alertDialog);
			}
		});
	}
	
}
