/*
 * Opens the settings activity in two ways, from the launcher's Settings intent and from the
 * settings activity named in the wallpaper's metadata. It then sets every preference and reads
 * back the stored value with the type the wallpaper uses. Keys handled by IntListPreference come
 * back through getInt, other lists through getString, and checkboxes through getBoolean.
 */
package com.ralnoren.jesus.live.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperInfo;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceScreen;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WallpaperPreferenceTest {

    /**
     * Keys stored as int and read back with getInt.
     */
    private static final Set<String> INT_KEYS = new HashSet<String>(Arrays.asList("intensity", "paricle_color", "touch_color"));
    /**
     * All eleven keys the screen lists and the service reads.
     */
    private static final Set<String> KEYS = new HashSet<String>(Arrays.asList("backPref", "intensity", "ParticlePref",
            "paricle_color", "TouchOnOffPref", "touch_color", "treePref", "fireOnOffPref", "fireTypePref",
            "fire_color", "sunRayOnOffPref"));

    private static PreferenceScreen open(Intent intent) {
        return Robolectric.buildActivity(WallpaperPreference.class, intent).setup().get().getPreferenceScreen();
    }

    @Test
    public void opensFromTheLauncherAndTheWallpaperPicker() throws Exception {
        GodLiveWallpaper launcher = (GodLiveWallpaper) LaunchTest.openLauncher();
        LaunchTest.findText(launcher.getWindow().getDecorView(), "Settings").performClick();
        assertEquals(KEYS.size(), open(shadowOf(launcher).getNextStartedActivity()).getPreferenceCount());

        // WallpaperInfo parses the metadata from wallpaperEntry, so the settings activity named
        // there must be WallpaperPreference.
        WallpaperInfo info = new WallpaperInfo(RuntimeEnvironment.getApplication(), LaunchTest.wallpaperEntry());
        assertEquals(WallpaperPreference.class.getName(), info.getSettingsActivity());
        Intent fromPicker = new Intent().setClassName(info.getPackageName(), info.getSettingsActivity());
        assertEquals(KEYS.size(), open(fromPicker).getPreferenceCount());
    }

    @Test
    public void eachChoiceLandsUnderTheKeyAndTypeTheWallpaperReads() {
        PreferenceScreen screen = open(new Intent());
        Set<String> listed = new HashSet<String>();
        // Only top-level preferences are collected, so a key nested inside a category would be
        // missing from listed.
        for (int i = 0; i < screen.getPreferenceCount(); i++) {
            listed.add(screen.getPreference(i).getKey());
        }
        assertEquals(KEYS, listed);

        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("cityLiveWallpaper", 0);
        for (String key : KEYS) {
            Preference preference = screen.findPreference(key);
            if (preference instanceof CheckBoxPreference) {
                ((CheckBoxPreference) preference).setChecked(false);
                // Reading with a default of true means a false result proves that unchecking wrote
                // the value.
                assertFalse(key, prefs.getBoolean(key, true));
                continue;
            }
            ListPreference list = (ListPreference) preference;
            // The second entry value is used, so every list needs at least two entries.
            String choice = list.getEntryValues()[1].toString();
            list.setValue(choice);
            if (INT_KEYS.contains(key)) {
                // The string entry value is parsed so that it matches the int that
                // IntListPreference stored.
                assertEquals(key, Integer.parseInt(choice), prefs.getInt(key, 0));
            } else {
                assertEquals(key, choice, prefs.getString(key, null));
            }
        }
    }
}
