/*
 * Finds the app's entry points through the package manager as the system does, so a wrong manifest
 * entry fails here before any other test. openLauncher and startWallpaper return live objects that
 * the other test classes drive. Wallpaper.frames advances the main looper clock so the engine
 * runs. findText locates views by their visible label, so tests click what a user reads rather
 * than view ids.
 */
package com.ralnoren.jesus.live.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.PixelFormat;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as Android does: the activity the manifest names MAIN/LAUNCHER, and the service it
 * registers for the WallpaperService intent. The other tests start from these helpers.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    /**
     * The six button labels the launcher must show, in the English text the other tests click by.
     */
    static final String[] BUTTONS = {"Set wallpaper", "Settings", "Share", "Rate", "More apps", "Privacy policy"};

    /** A running wallpaper: the service and the engine Android took from it. */
    static class Wallpaper {
        LiveWallpaperService service;
        WallpaperService.Engine engine;

        /**
         * Idles the main looper for the given simulated milliseconds and runs each task due in
         * that span; the tests advance the wallpaper this way.
         */
        void frames(int millis) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        }
    }

    static Activity openLauncher() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(main, 0);
        // Exactly one activity may match MAIN/LAUNCHER, so a second entry fails the test.
        assertEquals(1, found.size());
        // Making the intent explicit gives the built activity the component the system would
        // launch.
        main.setClassName(app, found.get(0).activityInfo.name);
        // setup() takes the activity through create, start and resume, so its layout is inflated
        // and visible before the tests look at it.
        return Robolectric.buildActivity(Class.forName(found.get(0).activityInfo.name).asSubclass(Activity.class), main)
                .setup().get();
    }

    static ResolveInfo wallpaperEntry() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(WallpaperService.SERVICE_INTERFACE).setPackage(app.getPackageName());
        // GET_META_DATA keeps the service's metadata in the result, which WallpaperPreferenceTest
        // needs to build a WallpaperInfo.
        List<ResolveInfo> found = app.getPackageManager().queryIntentServices(intent, PackageManager.GET_META_DATA);
        assertEquals(1, found.size());
        return found.get(0);
    }

    /** Starts the wallpaper on a surface of the display's size. */
    static Wallpaper startWallpaper() throws Exception {
        DisplayMetrics display = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics();
        return startWallpaper(display.widthPixels, display.heightPixels);
    }

    static Wallpaper startWallpaper(int width, int height) throws Exception {
        ResolveInfo entry = wallpaperEntry();
        Intent intent = new Intent(WallpaperService.SERVICE_INTERFACE)
                .setClassName(RuntimeEnvironment.getApplication(), entry.serviceInfo.name);
        Wallpaper wallpaper = new Wallpaper();
        // Only create() runs on the service; the engine comes from calling onCreateEngine
        // directly, since no wallpaper host binds it here.
        wallpaper.service = (LiveWallpaperService) Robolectric
                .buildService(Class.forName(entry.serviceInfo.name).asSubclass(WallpaperService.class), intent)
                .create().get();
        wallpaper.engine = wallpaper.service.onCreateEngine();
        // The surface size is reported, with no holder, before visibility turns on, so the engine
        // takes its size from these arguments.
        wallpaper.engine.onSurfaceChanged(null, PixelFormat.RGBA_8888, width, height);
        wallpaper.engine.onVisibilityChanged(true);
        return wallpaper;
    }

    /** The first view under root that shows the given text. */
    static View findText(View root, String text) {
        // contentEquals compares against any CharSequence, so styled text from getText still
        // matches the plain label.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        // Children are searched depth first in index order, and the first match in that order
        // wins.
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void launcherOpensWithItsTitleAndSixButtons() throws Exception {
        Activity launcher = openLauncher();
        View decor = launcher.getWindow().getDecorView();
        assertNotNull(findText(decor, launcher.getString(R.string.app_name)));
        for (String button : BUTTONS) {
            View view = findText(decor, button);
            assertNotNull(button, view);
            assertTrue(button, view.isShown());
        }
    }

    @Test
    public void wallpaperStartsFromTheManifestAndRunsFrames() throws Exception {
        Wallpaper wallpaper = startWallpaper();
        // Right after start the engine already holds a scene, before any frame has run.
        assertNotNull(wallpaper.service.getEngine().getScene());
        wallpaper.frames(1000);
        assertTrue(wallpaper.service.particleLight.getParticlesAlive() > 0);
    }
}
