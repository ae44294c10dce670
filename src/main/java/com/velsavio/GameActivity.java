/*
 * Static bridges that let Unity scripts reach the running player and activity. Each casts
 * UnityPlayer.currentActivity to GameActivity, so the current activity must be this class or a
 * subclass. They pause, resume or quit the player, report focus, read the version name and set
 * immersive flags.
 */
package com.velsavio;

import android.annotation.TargetApi;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;

import com.prime31.UnityPlayerNativeActivity;
import com.unity3d.player.UnityPlayer;

public class GameActivity extends UnityPlayerNativeActivity {

	public static boolean unityHasFocus()
	{
		UnityPlayer mUnityPlayer = ((GameActivity) UnityPlayer.currentActivity).mUnityPlayer ;

		// True only when the player view has both view focus and window focus.
		return mUnityPlayer.hasFocus() && mUnityPlayer.hasWindowFocus();
	}

	public static void unityPause()
	{
		((GameActivity) UnityPlayer.currentActivity).mUnityPlayer.pause();
	}


	public static void unityResume()
	{
		((GameActivity) UnityPlayer.currentActivity).mUnityPlayer.resume();
	}


	public static void unityQuit()
	{
		((GameActivity) UnityPlayer.currentActivity).mUnityPlayer.quit();
	}

	public static String getVersionName() throws PackageManager.NameNotFoundException {
		PackageManager pm = UnityPlayer.currentActivity.getPackageManager();
		String packageName = UnityPlayer.currentActivity.getPackageName();
		// Throws NameNotFoundException if the package manager cannot find the app's own package.
		return pm.getPackageInfo(packageName, 0).versionName;
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public static void SetImmersiveModeFlag() {
		// This snippet hides the system bars.
		int flags =  View.SYSTEM_UI_FLAG_LAYOUT_STABLE
				| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
				| View.SYSTEM_UI_FLAG_FULLSCREEN
				| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
				| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
				| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
		// Callers in this code check for KitKat before calling, since the sticky immersive flag
		// needs that level.
		UnityPlayer.currentActivity.getWindow().getDecorView().setSystemUiVisibility(flags);
	}

}
