/*
 * Main Unity activity for the game. On creation it applies immersive mode, looks up the
 * advertising ID on a background thread, sets up LNBindings and starts Chartboost with the IDs the
 * Get* methods return. Each onStart opens a Flurry session and fetches a fullscreen ad into
 * FLURRY_AD_SPACE, and each onStop removes that ad and ends the session. Static methods reach the
 * instance through UnityPlayer.currentActivity. Unity calls and the Chartboost delegate write the
 * flags isInGame and interOnTop, which decide whether an interstitial may show and whether a back
 * press is left to Unity.
 */
package com.velsavio.ontherun;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.ChartboostDelegate;
import com.chartboost.sdk.Model.CBError;
import com.flurry.android.FlurryAdListener;
import com.flurry.android.FlurryAdSize;
import com.flurry.android.FlurryAdType;
import com.flurry.android.FlurryAds;
import com.flurry.android.FlurryAgent;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.velsavio.GameActivity;
import com.velsavio.HtmlDialogBindings;
import com.velsavio.LNBindings;
import com.unity3d.player.UnityPlayer;

import java.io.IOException;

	public class OnTheRunActivity extends GameActivity implements FlurryAdListener {


		//Chartboost
		private static final String CHARTBOOST_APP_ID_KINDLE_INTERNAL = "CHARTBOOST_APP_ID_KINDLE_INTERNAL_PLACEHOLDER";
		private static final String CHARTBOOST_APP_SIGNATURE_KINDLE_INTERNAL = "CHARTBOOST_APP_SIGNATURE_KINDLE_INTERNAL_PLACEHOLDER";
		private static final String CHARTBOOST_APP_ID_KINDLE_VELSAVIO = "CHARTBOOST_APP_ID_KINDLE_RELEASE_PLACEHOLDER";
		private static final String CHARTBOOST_APP_SIGNATURE_KINDLE_VELSAVIO = "CHARTBOOST_APP_SIGNATURE_KINDLE_RELEASE_PLACEHOLDER";

		private static final String CHARTBOOST_APP_ID_ANDROID_INTERNAL = "CHARTBOOST_APP_ID_ANDROID_INTERNAL_PLACEHOLDER";
		private static final String CHARTBOOST_APP_SIGNATURE_ANDROID_INTERNAL = "CHARTBOOST_APP_SIGNATURE_ANDROID_INTERNAL_PLACEHOLDER";
		private static final String CHARTBOOST_APP_ID_ANDROID_VELSAVIO = "CHARTBOOST_APP_ID_ANDROID_RELEASE_PLACEHOLDER";
		private static final String CHARTBOOST_APP_SIGNATURE_ANDROID_VELSAVIO = "CHARTBOOST_APP_SIGNATURE_ANDROID_RELEASE_PLACEHOLDER";

		//Flurry
		private static final String FLURRY_APP_ID_KINDLE_INTERNAL = "FLURRY_APP_ID_KINDLE_INTERNAL_PLACEHOLDER";
		private static final String FLURRY_APP_ID_KINDLE_VELSAVIO = "FLURRY_APP_ID_KINDLE_RELEASE_PLACEHOLDER";
		private static final String FLURRY_APP_ID_ANDROID_INTERNAL = "FLURRY_APP_ID_ANDROID_INTERNAL_PLACEHOLDER";
		private static final String FLURRY_APP_ID_ANDROID_VELSAVIO = "FLURRY_APP_ID_ANDROID_RELEASE_PLACEHOLDER";

		/**
		 * Names the one ad space used by fetch, ready check, display and removal; all four must
		 * use the same name.
		 */
		protected static final String FLURRY_AD_SPACE = "ONTHERUN_clientsiderewards";


		private static final boolean IS_INTERNAL_BUILD = true;
		private static final boolean IS_KINDLE_FIRE = false;

		/**
		 * Filled in asynchronously after onCreate. Until the lookup finishes, or if it throws,
		 * getAdvertisingId returns the initial value.
		 */
		private static String advertisingId = "";

		public static String getAdvertisingId()
		{
			return advertisingId;
		}

		public static String getAndroidId()
		{
			return Settings.Secure.getString(UnityPlayer.currentActivity.getApplicationContext().getContentResolver(),
			        Settings.Secure.ANDROID_ID);
		}

		/**
		 * Does the lookup on a new thread, because the Play services advertising-ID call must not
		 * run on the main thread. Any of the three caught exceptions leaves advertisingId
		 * unchanged.
		 */
		void getAdvertisingIdThread()
		{
			new Thread(new Runnable(){
				@Override
				public void run() {
					try {
						advertisingId = AdvertisingIdClient.getAdvertisingIdInfo(UnityPlayer.currentActivity.getApplicationContext()).getId();
					} catch (IOException e) {
					} catch (GooglePlayServicesNotAvailableException e) {
					} catch (GooglePlayServicesRepairableException e) {
					}
				}
			}).start();
		}

		public static void showHtmlDialog(String path) {
			HtmlDialogBindings.showHtmlDialog(path);
		}


		/**
		 * Posts the request to the UI thread. The delegate's shouldDisplayInterstitial still
		 * withholds the ad while isInGame is true.
		 */
		public static void unityShowInterstitial() {
			UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
				public void run() {
					Chartboost.showInterstitial("Preloader");
				}
			});
		}

		/**
		 * Unity sets this flag, and shouldDisplayInterstitial reads it.
		 */
		public static void unitySetIngame(boolean flag) {
			((OnTheRunActivity)UnityPlayer.currentActivity).isInGame = flag;
		}



		/**
		 * On KitKat and later it sets the immersive flags now and sets them again on every
		 * visibility change, so bars that reappear get hidden again.
		 */
		@TargetApi(Build.VERSION_CODES.HONEYCOMB)
		void ImmersiveMode_OnCreate() {

			// Only on KitKat and above
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT)
			{
				// This snipet hide system bars
				SetImmersiveModeFlag();

				// Register a callback to be called when the system visibility bars change,
				// so the immersive flags get set again.
				this.
						getWindow().
						getDecorView().
						setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
							@Override
							public void onSystemUiVisibilityChange(int visibility) {
								SetImmersiveModeFlag();
							}
						});
			}

		}

		/**
		 * True while Unity reports active gameplay; while it is set, the delegate refuses to
		 * display interstitials.
		 */
		protected boolean isInGame = false;
		protected boolean hasShownInter = false;
		/**
		 * True from didDisplayInterstitial until a close, dismiss or click callback;
		 * unityBackPressed reads it.
		 */
		protected boolean interOnTop = false;
	
		/**
		 * Shared container for the Flurry ad; it must exist before onStart passes it to fetchAd.
		 */
		protected FrameLayout flurryAdsFrameLayout;

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);

			setTheme(android.R.style.Theme_Holo);

			ImmersiveMode_OnCreate();

			getAdvertisingIdThread();
			
			LNBindings.onCreate(this);
			
			flurryAdsFrameLayout = new FrameLayout(this);
			// The listener is registered here, before onStart fetches, so spaceDidReceiveAd and
			// onVideoCompleted reach this activity.
			FlurryAds.setAdListener(this);


			/*
			 * Initializing Chartboost
			 */
			Chartboost.startWithAppId(this, GetChartboostAppId(), GetChartboostAppSignature());
			Chartboost.setDelegate(new ChartboostDelegate() {

				@Override
				public boolean shouldDisplayMoreApps(String location) {
					return true;
				}

				@Override
				public boolean shouldRequestMoreApps(String location) {
					return true;
				}

				@Override
				public boolean shouldDisplayInterstitial(String location) {
					// An interstitial requested during gameplay, for example through
					// unityShowInterstitial, is not displayed.
					return !isInGame;
				}

				@Override
				public boolean shouldRequestInterstitial(String location) {
					return true;
				}

				@Override
				public void didCacheInterstitial(String location) {}

				// Close, dismiss and click each clear interOnTop, so whichever ends the
				// interstitial frees the back button.
				@Override
				public void didCloseInterstitial(String location) {
					interOnTop = false;
					hasShownInter = true;
				}

				@Override
				public void didDismissInterstitial(String location) {
					interOnTop = false;
					hasShownInter = true;
				}

				@Override
				public void didClickInterstitial(String location) {
					interOnTop = false;
					hasShownInter = true;
				}

				@Override
				public void didCloseMoreApps(String location) {}

				@Override
				public void didClickMoreApps(String location) {}

				@Override
				public void didDismissMoreApps(String location) {}

				@Override
				public void didFailToLoadMoreApps(String location, CBError.CBImpressionError error) {}

				@Override
				public void didFailToLoadInterstitial(String location, CBError.CBImpressionError error) {}

				@Override
				public void didDisplayMoreApps(String location) {}

				@Override
				public void didDisplayInterstitial(String location) {
					// Marks an interstitial as covering the game, so unityBackPressed returns
					// false.
					interOnTop = true;
				}
			});
			Chartboost.onCreate(this);
		}

		@Override
		public void onDestroy() {
			super.onDestroy();
			Chartboost.onDestroy(this);
		}

		@Override
		protected void onStart() {
			super.onStart();

			Log.i(getPackageName(), "Flurry agent version: " + FlurryAgent.getAgentVersion());
			// Each session started here is ended in onStop, so sessions follow the activity's
			// visible lifetime.
			FlurryAgent.onStartSession(this, GetFlurryAppId());

			FlurryAds.enableTestAds(true);
			// The fetch completes later and is signalled through spaceDidReceiveAd. Until then
			// IsFlurryAdAvailable returns false.
			FlurryAds.fetchAd(this, FLURRY_AD_SPACE, flurryAdsFrameLayout, FlurryAdSize.FULLSCREEN);



			Chartboost.onStart(this);
		}

		@Override
		protected void onStop() {
			super.onStop();

			Chartboost.onStop(this);

			// The ad is removed before the session ends, which mirrors the order in onStart.
			FlurryAds.removeAd(this, FLURRY_AD_SPACE, flurryAdsFrameLayout);

			FlurryAgent.onEndSession(this);
		}

		
		@Override
		public void onPause()
		{
			super.onPause();
		}

		@Override
		public void onResume()
		{
			super.onResume();

			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT)
			{
				// Regains immersive mode after returning from the background, where the system may
				// have shown the bars.
				SetImmersiveModeFlag();
			}
		}

	
		
		//When the back button is clicked
		public static boolean unityBackPressed(){
			// Read before the back press is posted to the UI thread, where Chartboost handles it
			// later. With an interstitial displayed the flag is true, so the method returns false;
			// with none displayed it returns true, telling Unity to handle the back press itself.
			boolean wasInterOnTop = ((OnTheRunActivity)UnityPlayer.currentActivity).interOnTop;
			UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
				public void run() {
					Chartboost.onBackPressed();
				}
			});

			return !wasInterOnTop;
		}

		String GetFlurryAppId()
		{
			// Returns the Android internal Flurry ID, which onStart passes to onStartSession.
			return FLURRY_APP_ID_ANDROID_INTERNAL;
		}

		String GetChartboostAppId()
		{
			// Returns the Android internal Chartboost ID, which onCreate passes to startWithAppId
			// together with the matching signature below.
			return CHARTBOOST_APP_ID_ANDROID_INTERNAL;
		}

		String GetChartboostAppSignature()
		{
			return CHARTBOOST_APP_SIGNATURE_ANDROID_INTERNAL;
		}
		
		/**
		 * Asks Flurry directly instead of reading flurryAdIsAvailable.
		 */
		public static boolean IsFlurryAdAvailable()
		{
			return FlurryAds.isAdReady(FLURRY_AD_SPACE);
		}
		
		/**
		 * Does nothing when no ad is ready and does not start a new fetch, so an ad appears only
		 * after onStart's fetch has completed.
		 */
		public static void RequestFlurryAd()
		{
			OnTheRunActivity context = ((OnTheRunActivity)UnityPlayer.currentActivity);
			if(FlurryAds.isAdReady(FLURRY_AD_SPACE))
			{
				FlurryAds.displayAd(context, FLURRY_AD_SPACE, context.flurryAdsFrameLayout);
			}
		}

		public void onAdClicked(String adSpace) {
		}

		public void onAdClosed(String adSpace) {
		}

		public void onAdOpened(String adSpace) {
		}

		public void onApplicationExit(String adSpace) {
		}

		protected boolean flurryAdIsAvailable = false;

		public void onRenderFailed(String adSpace) {

		}

		public void onRendered(String adSpace) {
			
		}

		/**
		 * The one Flurry callback forwarded to Unity, as "onFlurryVideoAdWatched".
		 */
		public void onVideoCompleted(String adSpace) {
			Log.i("########################", "### ### ### Flurry ADS - onVideoCompleted - arg0: " + adSpace);
			UnityPlayer.UnitySendMessage("__dispatcher", "dispatch", "onFlurryVideoAdWatched");
		}

		public boolean shouldDisplayAd(String adSpace, FlurryAdType type) {
			// Lets Flurry show every ad type in every space.
			return true;
		}

		public void spaceDidFailToReceiveAd(String adSpace) {
		}

		public void spaceDidReceiveAd(String adSpace) {
			// Set on receipt and never reset in this code, so it can stay true after removeAd in
			// onStop.
			flurryAdIsAvailable = true; 
			Log.i("########################", "### ### ### Flurry ADS - spaceDidReceiveAd - adSpace: " + adSpace + " - FlurryAds.isAdReady(FLURRY_AD_SPACE): " + FlurryAds.isAdReady(FLURRY_AD_SPACE));
		}
}
