/*
 * Exercises the launcher activity by clicking its buttons by label and pressing back, then reads
 * what Robolectric recorded: the next started intent, the latest dialog and toast, and the stored
 * preferences. Each test gets a fresh launcher from LaunchTest.openLauncher. Pressing back opens a
 * rate dialog. Its positive button writes rate false to the wallpaper's preference file and opens
 * the store. Its negative button stamps a reminder time in the default preferences and finishes
 * the activity.
 */
package com.ralnoren.jesus.live.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GodLiveWallpaperTest {

    private GodLiveWallpaper launcher;

    @Before
    public void open() throws Exception {
        launcher = (GodLiveWallpaper) LaunchTest.openLauncher();
    }

    /**
     * Returns the intent the click started, or null when none was recorded; the no-store test
     * relies on that null.
     */
    private Intent click(String button) {
        LaunchTest.findText(launcher.getWindow().getDecorView(), button).performClick();
        return shadowOf(launcher).getNextStartedActivity();
    }

    /**
     * On a fresh launcher, back is expected to show the rate dialog rather than finish.
     */
    private AlertDialog backToRateDialog() {
        launcher.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    private void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // Idling the main looper runs the tasks queued by the click, so the toast, started intent
        // and finishing state are in place before the asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void opensWithTheBannerAndNoInterstitial() {
        assertTrue(launcher.findViewById(R.id.adView) instanceof AdView);
        // The banner view is in the layout from the start, while the interstitial has not loaded
        // yet.
        assertFalse(launcher.interstitialAds.isLoaded());
    }

    @Test
    public void setWallpaperOpensThePickerOnThisServiceWithoutAnAd() {
        Intent picker = click("Set wallpaper");
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, picker.getAction());
        assertEquals(new ComponentName(launcher.getPackageName(), LiveWallpaperService.class.getName()),
                picker.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
        // A second read returning null shows the picker was the only activity started, with no ad
        // screen alongside it.
        assertNull(shadowOf(launcher).getNextStartedActivity());
    }

    @Test
    public void settingsOpensTheSettingsScreen() {
        assertEquals(WallpaperPreference.class.getName(), click("Settings").getComponent().getClassName());
    }

    @Test
    public void shareOffersTheTextToAChooser() {
        Intent chooser = click("Share");
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals("Jesus Cross live wallpaper", send.getStringExtra(Intent.EXTRA_SUBJECT));
        // Only the end of the shared text is pinned: the store link for this package.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=com.ralnoren.jesus.live.wallpaper"));
    }

    @Test
    public void storeLinksOpenTheirAddresses() {
        assertEquals("market://details?id=com.ralnoren.jesus.live.wallpaper", click("Rate").getDataString());
        assertEquals("market://search?q=pub:=Example+Studio", click("More apps").getDataString());
        Intent policy = click("Privacy policy");
        assertEquals(Intent.ACTION_VIEW, policy.getAction());
        assertEquals("https://privacy.example/policy.html", policy.getDataString());
    }

    @Test
    public void storeLinksWithoutAStoreAppSaySoAndKeepTheScreen() {
        // checkActivities(true) makes the shadow refuse intents that no installed activity
        // resolves, which simulates a device without a store app.
        shadowOf(launcher.getApplication()).checkActivities(true);
        for (String button : new String[] {"Rate", "More apps"}) {
            ShadowToast.reset();
            assertNull(click(button));
            assertEquals("No store app found", ShadowToast.getTextOfLatestToast());
        }
        ShadowToast.reset();
        // The positive answer still stores rate false when the store cannot open, and the launcher
        // stays open with the toast shown.
        press(backToRateDialog(), AlertDialog.BUTTON_POSITIVE);
        assertFalse(launcher.getSharedPreferences("cityLiveWallpaper", 0).getBoolean("rate", true));
        assertEquals("No store app found", ShadowToast.getTextOfLatestToast());
        assertFalse(launcher.isFinishing());
    }

    @Test
    public void rateOkStoresTheAnswerOpensTheStoreAndLetsBackLeave() {
        press(backToRateDialog(), AlertDialog.BUTTON_POSITIVE);
        SharedPreferences prefs = launcher.getSharedPreferences("cityLiveWallpaper", 0);
        assertFalse(prefs.getBoolean("rate", true));
        assertEquals("market://details?id=com.ralnoren.jesus.live.wallpaper",
                shadowOf(launcher).getNextStartedActivity().getDataString());
        assertFalse(launcher.isFinishing());
        // Once the answer is stored, the next back press finishes the launcher.
        launcher.onBackPressed();
        assertTrue(launcher.isFinishing());
    }

    @Test
    public void rateNotNowStoresTheReminderAndFinishes() {
        long before = System.currentTimeMillis();
        press(backToRateDialog(), AlertDialog.BUTTON_NEGATIVE);
        // The reminder stamp lives in the default shared preferences, not the wallpaper's file,
        // and getReminderTime must return the same value; bracketing it between before and now
        // ties it to the click time in milliseconds.
        long stamp = PreferenceManager.getDefaultSharedPreferences(launcher).getLong("PREF_REMINDER_TIME", 0);
        assertEquals(stamp, launcher.getReminderTime());
        assertTrue(stamp >= before && stamp <= System.currentTimeMillis());
        // Reading with a default of true shows the negative answer leaves the rate flag true or
        // unset.
        assertTrue(launcher.getSharedPreferences("cityLiveWallpaper", 0).getBoolean("rate", true));
        assertTrue(launcher.isFinishing());
    }

    @Test
    public void iconIsTheAppIconWhenNoneIsSet() {
        Drawable icon = launcher.getIcon();
        assertNotNull(icon);
        // With no icon set, getIcon falls back to the app icon, recognised here by its intrinsic
        // width of 48.
        assertEquals(48, icon.getIntrinsicWidth());
    }
}
