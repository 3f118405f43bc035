/*
 * Launcher screen for a live wallpaper. onCreate loads a banner ad and an interstitial. Public
 * handlers that take a View open the policy page, the store, the system live-wallpaper picker, the
 * settings screen and a share chooser. Pressing back reads the "rate" flag from the named private
 * preferences, and while that flag is true it shows a rate dialog instead of leaving. The dialog's
 * listener either clears the flag and opens the store page, or writes a reminder timestamp to the
 * default preferences and finishes.
 */
package com.ralnoren.jesus.live.wallpaper;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Calendar;

public class GodLiveWallpaper extends Activity {
	
	
	private SharedPreferences sharedPref;
	private static final String TAG = "DialogActivity";
	private AlertDialogButtonListener listener;
	public final String SHARED_PREFS_NAME = "cityLiveWallpaper";
	Drawable icon;

	private AdView mAdView;
	Boolean ad = true;
	InterstitialAd interstitialAds;
	ProgressDialog mProgress;

	@Override
	protected void onDestroy() {
		ad = false;
		// mAdView is assigned in onCreate, so the banner exists here and is released before the
		// activity goes away.
		mAdView.destroy();
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		ad = true;
		super.onResume();

	}

	@Override
	protected void onStart() {
		ad = true;

		super.onStart();
	}

	@Override
	protected void onStop() {
		ad = false;

		super.onStop();
	}

	@Override
	protected void onPause() {
		ad = false;

		super.onPause();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		
		// requestWindowFeature must come before setContentView, and setFeatureInt after it, or the
		// custom header layout is rejected.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.jesus_lwp);
	getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
		R.layout.header);
		
		
		// The rate flag lives in this named private file, while the reminder time is kept in the
		// default shared preferences, so the two are separate stores.
		sharedPref = getSharedPreferences(SHARED_PREFS_NAME, MODE_PRIVATE);

		mAdView = findViewById(R.id.adView);
		mAdView.setAdListener(new ToastAdListener(this));
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);

		interstitialAds = new InterstitialAd(this);
		interstitialAds.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");

		AdRequest adRequest_interstitial = new AdRequest.Builder().build();

		interstitialAds.loadAd(adRequest_interstitial);
		// The listener is attached after loadAd has started, and both overrides only defer to
		// ToastAdListener.
		interstitialAds.setAdListener(new ToastAdListener(this) {
			@Override
			public void onAdLoaded() {
				super.onAdLoaded();
			}

			@Override
			public void onAdFailedToLoad(int errorCode) {
				super.onAdFailedToLoad(errorCode);
			}
		});

		// Created last in onCreate; showDialog hands this same instance to both dialog buttons,
		// and the back press that calls it can only come after onCreate.
		listener = new AlertDialogButtonListener();
		
	}
	
	 public void policy(View v)
     {
                                  
         Uri uri = Uri.parse("https://privacy.example/policy.html");
         startActivity(new Intent(Intent.ACTION_VIEW, uri));
         
     }
	   
	   public void moreapp(View v)
	   {
		 	// Searches the store for the publisher's apps; openStore turns a missing store app
		 	// into a toast instead of a crash.
		 	Uri uri = Uri.parse("market://search?q=" + "pub:="+"Example+Studio");
	         openStore(uri);
	        
	   }
	   
		@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
		public void setwallpaper(View v) {
			Intent i = new Intent();

			// Above ICE_CREAM_SANDWICH_MR1 (15) means API 16 (Jelly Bean) or later, where
			// ACTION_CHANGE_LIVE_WALLPAPER can preselect this service. Older devices get the
			// general chooser plus a toast naming the wallpaper to pick.
			if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {

				i.setAction(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
				// The component is built from the service class's package and canonical name, so
				// the picker opens already pointed at this wallpaper service.
				String p = LiveWallpaperService.class.getPackage().getName();
				String c = LiveWallpaperService.class.getCanonicalName();
				i.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
						new ComponentName(p, c));
				startActivityForResult(i, 0);
				// The interstitial appears only if its load has finished; otherwise nothing is
				// shown and no retry is made.
				if (interstitialAds.isLoaded()) {
					interstitialAds.show();
				}

			} else {
				i.setAction(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER);
				Toast.makeText(getApplicationContext(),
						"Choose Jesus Cross live wallpaper", Toast.LENGTH_LONG).show();
				startActivityForResult(i, 0);
			}
		}

		public void setting(View v) {
			Intent i = new Intent(GodLiveWallpaper.this, WallpaperPreference.class);

			startActivity(i);

		}

		
		public void share(View v) {
			Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
			sharingIntent.setType("text/plain");
			String shareBody = "The  most customizable and realistic Jesus Cross live wallpaper.Enjoy different views of  HD background and Jesus ,Cross  i.e. . Customize the wallpaper according to setting given in wallpaper preferences.Get app https://play.google.com/store/apps/details?id="
					+ "com.ralnoren.jesus.live.wallpaper";
			sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Jesus Cross live wallpaper");
			sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
			startActivity(Intent.createChooser(sharingIntent, "Share via"));

		}

		public void rate(View v) {

			Uri uri = Uri.parse("market://details?id=" + getPackageName());
			openStore(uri);

		}

		/** Opens a store link; without a store app, says so instead. */
		private void openStore(Uri uri) {
			try {
				startActivity(new Intent(Intent.ACTION_VIEW, uri));
			} catch (ActivityNotFoundException e) {
				Toast.makeText(this, "No store app found", Toast.LENGTH_LONG).show();
			}
		}

		@Override
		public void onBackPressed() {

			// The flag defaults to true, so the dialog appears on every back press until the OK
			// button stores false.
			if (sharedPref.getBoolean("rate", true)) {
				showDialog();
			} else {
				super.onBackPressed();
			}

		}


		private class AlertDialogButtonListener implements
				android.content.DialogInterface.OnClickListener {
			@Override
			public void onClick(DialogInterface dialogInterface, int which) {
				// The dialog sets only positive and negative buttons. Cancelling it by back or by
				// touching outside sends no click, so the activity stays open.
				switch (which) {
				case DialogInterface.BUTTON_POSITIVE:

					SharedPreferences.Editor editor = sharedPref.edit();
					editor.putBoolean("rate", false);
					// commit writes synchronously, so the flag is saved before the store app takes
					// over.
					editor.commit();
					Uri uri = Uri.parse("market://details?id="
							+ getPackageName());
					openStore(uri);

					break;

				case DialogInterface.BUTTON_NEGATIVE:
					// Storing 0 and then reading it back makes remindMeLater add 0 minutes, so the
					// saved value ends up as the current time in milliseconds.
					setReminderTime(0);
					remindMeLater(getReminderTime());
					finish();
					break;

				case DialogInterface.BUTTON_NEUTRAL: // Close Dialog Activity

					finish();
					break;
				}
			}
		}

		private void showDialog() {

			AlertDialog.Builder builder = new AlertDialog.Builder(this);

			builder.setIcon(R.drawable.icon);
			builder.setTitle("Rate this app");
			builder.setMessage(Html
					.fromHtml("If you like our wallpaper please rate us!", null, null));
			builder.setPositiveButton("OK", listener);
			builder.setNegativeButton("Not now", listener);
			builder.setCancelable(true);

			AlertDialog dialog = builder.create();

			// Skips showing the dialog once the activity is finishing, since a dialog cannot be
			// attached to a closing window.
			if (!isFinishing()) {
				dialog.show();
			}
		}

		public Drawable getIcon() {
			// Falls back to the application icon from the package manager whenever icon is null.
			return icon != null ? icon : getDefaultAppIcon();
		}

		private Drawable getDefaultAppIcon() {
			return getApplicationInfo().loadIcon(getPackageManager());
		}

		public void remindMeLater(long reminderTimer) {
			Calendar c = Calendar.getInstance();
			// The argument counts minutes and is truncated to int; for example, 30 stores now plus
			// 30 minutes as epoch milliseconds.
			c.add(Calendar.MINUTE, (int) reminderTimer);
			long reminderTimeStamp = c.getTimeInMillis();
			setReminderTime(reminderTimeStamp);
		}

		public long getReminderTime() {
			// Returns 0 when no reminder has ever been stored.
			return PreferenceManager.getDefaultSharedPreferences(this).getLong(
					"PREF_REMINDER_TIME", 0);
		}

		private void setReminderTime(long reminderTimeStamp) {
			PreferenceManager.getDefaultSharedPreferences(this).edit()
					.putLong("PREF_REMINDER_TIME", reminderTimeStamp).commit();
		}

	
}
