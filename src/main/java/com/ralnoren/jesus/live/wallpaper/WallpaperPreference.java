package com.ralnoren.jesus.live.wallpaper;

import android.os.Bundle;
import android.preference.PreferenceActivity;

/**
 * Settings screen for the wallpaper. Its preferences live in the cityLiveWallpaper file that
 * LiveWallpaperService reads and listens to.
 */
public class WallpaperPreference extends PreferenceActivity {

	public static final String SHARED_PREFS_NAME = "cityLiveWallpaper";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getPreferenceManager().setSharedPreferencesName(SHARED_PREFS_NAME);
		addPreferencesFromResource(R.xml.wallpaper_settings);
	}
}
