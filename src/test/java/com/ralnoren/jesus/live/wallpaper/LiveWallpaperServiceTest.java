/*
 * Runs the wallpaper service through LaunchTest.startWallpaper and checks what it builds: the
 * scene's children and their order, the asset behind each sprite, the gradient colors, the camera
 * and the particle systems. Settings are written straight into the cityLiveWallpaper file, either
 * before start or while the wallpaper runs. Changes made while it runs reach the scene only after
 * frames are advanced. Touches go to the engine as MotionEvents at the current uptime. The shine
 * and pan results are read from the newest particles and from the camera center.
 */
package com.ralnoren.jesus.live.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;

import org.andengine.engine.camera.SmoothCamera;
import org.andengine.entity.Entity;
import org.andengine.entity.particle.BatchedSpriteParticleSystem;
import org.andengine.entity.particle.Particle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.UncoloredSprite;
import org.andengine.opengl.texture.atlas.bitmap.source.AssetBitmapTextureAtlasSource;
import org.andengine.opengl.texture.atlas.bitmap.source.decorator.LinearGradientFillBitmapTextureAtlasSourceDecorator;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LiveWallpaperServiceTest {

    /**
     * Set by start(), so each test calls start before using either field.
     */
    private LaunchTest.Wallpaper wallpaper;
    private LiveWallpaperService service;

    private LaunchTest.Wallpaper start() throws Exception {
        wallpaper = LaunchTest.startWallpaper();
        service = wallpaper.service;
        return wallpaper;
    }

    /**
     * The same file WallpaperPreference names, opened with mode 0 (private).
     */
    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("cityLiveWallpaper", 0);
    }

    private Scene scene() {
        return service.getEngine().getScene();
    }

    private SmoothCamera camera() {
        return service.getEngine().getCamera();
    }

    /**
     * Expects the texture's first source to be asset-backed; any other source type makes the cast
     * throw ClassCastException.
     */
    private static String asset(Sprite sprite) {
        return ((AssetBitmapTextureAtlasSource) sprite.getTextureRegion().getTexture().getTextureAtlasSources().get(0))
                .getAssetPath();
    }

    /**
     * The gradient sprite's texture source is a linear gradient decorator, whose colors and
     * direction the tests compare with the service's color fields.
     */
    private LinearGradientFillBitmapTextureAtlasSourceDecorator gradient() {
        return (LinearGradientFillBitmapTextureAtlasSourceDecorator) service.spriteGradient.getTextureRegion()
                .getTexture().getTextureAtlasSources().get(0);
    }

    private void touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // obtain(downTime, eventTime, action, x, y, metaState) is called with both times set to
        // now, and the event goes straight to the engine with no view in between.
        wallpaper.engine.onTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    /** The particles a system spawned in the last given seconds. */
    private static java.util.List<UncoloredSprite> newest(BatchedSpriteParticleSystem system, float seconds) {
        java.util.List<UncoloredSprite> found = new java.util.ArrayList<UncoloredSprite>();
        for (int i = 0; i < system.getParticlesAlive(); i++) {
            Particle<UncoloredSprite> particle = system.getParticle(i);
            // Lifetime counts seconds since the particle spawned, so a window of 0.1 keeps only
            // particles from the last 100 ms of frames.
            if (particle.getLifeTime() < seconds) {
                found.add(particle.getEntity());
            }
        }
        return found;
    }

    @Test
    public void startBuildsTheSceneAndFramesAnimateIt() throws Exception {
        start();
        // The camera covers exactly one screen.
        assertEquals(service.screenWidth, camera().getWidth(), 0);
        assertEquals(service.screenHeight, camera().getHeight(), 0);
        Entity[] parts = {service.spriteBackground, service.spriteGradient, service.particleLight, service.touchEffect,
                service.sprite_tree, service.sprite_tree_glow, service.spriteRotateImage, service.particleSunRays};
        for (Entity part : parts) {
            assertSame(scene(), part.getParent());
        }
        // Children must be in ascending z index after start, so the drawing order follows z index.
        for (int i = 1; i < scene().getChildCount(); i++) {
            assertTrue(scene().getChildByIndex(i - 1).getZIndex() <= scene().getChildByIndex(i).getZIndex());
        }
        assertEquals("gfx/background.jpg", asset(service.spriteBackground));
        assertEquals("gfx/cross4.png", asset(service.sprite_tree));
        assertEquals("gfx/cross1_glow.png", asset(service.sprite_tree_glow));
        assertEquals("gfx/glow.png", asset(service.spriteRotateImage));
        assertEquals(service.from_color1, gradient().getFromColor());
        assertEquals(service.to_color1, gradient().getToColor());
        assertTrue(service.spriteGradient.getTextureRegion().getTexture().isLoadedToHardware());
        // With no stored settings, neither smoke system is built.
        assertNull(service.particle_smoke);
        assertNull(service.particle_smokeAround);

        // Two simulated seconds let the lights spawn, raise the glow's alpha above 0 and turn the
        // rotating glow.
        wallpaper.frames(2000);
        assertTrue(service.particleLight.getParticlesAlive() > 0);
        assertEquals("gfx/bokeh2.png", asset(service.particleLight.getParticle(0).getEntity()));
        assertTrue(service.sprite_tree_glow.getAlpha() > 0);
        assertTrue(service.spriteRotateImage.getRotation() > 0);
    }

    @Test
    public void startFollowsTheStoredSettings() throws Exception {
        // List values count from 0, while the color fields and cross files are numbered from 1:
        // backPref "16" picks from_color17 and treePref "6" picks cross7.png.
        prefs().edit().putString("backPref", "16").putBoolean("TouchOnOffPref", false).putBoolean("fireOnOffPref", true)
                .putBoolean("sunRayOnOffPref", false).putString("treePref", "6").commit();
        start();
        assertEquals(service.from_color17, gradient().getFromColor());
        assertEquals("gfx/cross7.png", asset(service.sprite_tree));
        assertNull(service.touchEffect);
        assertNull(service.particleSunRays);
        // Fire on with no fire type stored builds the two plain smoke systems and not the ring.
        assertSame(scene(), service.particle_smoke.getParent());
        assertSame(scene(), service.particle_smoke1.getParent());
        assertNull(service.particle_smokeAround);
    }

    @Test
    public void touchStartsTheShineAtTheTouchedPointFor300Ms() throws Exception {
        start();
        // The down at 100, the move to 50 and the second down leave the camera scrolled right, and
        // the second down at x 100 places the shine.
        touch(MotionEvent.ACTION_DOWN, 100, 50);
        touch(MotionEvent.ACTION_MOVE, 50, 50);
        touch(MotionEvent.ACTION_DOWN, 100, 50);
        // scrollX is how far the camera's left edge sits right of 0; the shine is expected at the
        // touch x plus this offset in scene coordinates, within 10.
        float scrollX = camera().getCenterX() - service.screenWidth / 2;
        wallpaper.frames(200);
        assertTrue(scrollX > 0);
        assertTrue(newest(service.touchEffect, 0.1f).size() > 0);
        for (UncoloredSprite shine : newest(service.touchEffect, 0.1f)) {
            assertEquals(100 + scrollX, shine.getX(), 10);
            assertEquals(50, shine.getY(), 10);
        }
        Thread.sleep(350); // TouchShine times the 300 ms on the real clock
        wallpaper.frames(200);
        assertTrue(newest(service.touchEffect, 0.1f).size() > 0);
        for (UncoloredSprite shine : newest(service.touchEffect, 0.1f)) {
            // Once the 300 ms have passed, newly spawned shine particles are parked beyond x -900,
            // off screen.
            assertTrue(shine.getX() < -900);
        }
        float center = camera().getCenterX();
        // A null event must change nothing: the camera stays put and the shine stays parked.
        wallpaper.engine.onTouchEvent(null);
        wallpaper.frames(100);
        assertEquals(center, camera().getCenterX(), 0);
        for (UncoloredSprite shine : newest(service.touchEffect, 0.05f)) {
            assertTrue(shine.getX() < -900);
        }
    }

    @Test
    public void aDragOverTwoPercentPansAQuarterWidth() throws Exception {
        start();
        int width = service.screenWidth;
        float center = camera().getCenterX();
        touch(MotionEvent.ACTION_DOWN, 200, 100);
        // A 1% drag leaves the camera still; at width 480 that is 4.8 pixels, under the 2%
        // threshold of 9.6.
        touch(MotionEvent.ACTION_MOVE, 200 - 0.01f * width, 100);
        assertEquals(center, camera().getCenterX(), 0);
        // A 5% leftward drag, 24 pixels at width 480, moves the center right by a quarter width,
        // 120; width / 4 divides an int, so the expected shift is truncated.
        touch(MotionEvent.ACTION_MOVE, 200 - 0.05f * width, 100);
        assertEquals(center + width / 4, camera().getCenterX(), 0);
        touch(MotionEvent.ACTION_MOVE, 200, 100);
        // After returning to the start x and then dragging 3% right, the camera ends a quarter
        // width left of where it began, half a width from the previous pan.
        touch(MotionEvent.ACTION_MOVE, 200 + 0.03f * width, 100);
        assertEquals(center - width / 4, camera().getCenterX(), 0);
    }

    @Test
    public void aNewSurfaceSizeRebuildsTheSprites() throws Exception {
        start();
        Sprite background = service.spriteBackground;
        // Reporting the same size keeps the existing sprites.
        wallpaper.engine.onSurfaceChanged(null, 0, service.screenWidth, service.screenHeight);
        assertSame(background, service.spriteBackground);

        // A new size of 600 by 400 detaches the old background, rebuilds the sprites at that size
        // and recenters the camera on 300, 200, half of each side.
        wallpaper.engine.onSurfaceChanged(null, 0, 600, 400);
        assertNull(background.getParent());
        assertEquals(600, service.spriteBackground.getWidth(), 0);
        assertEquals(400, service.spriteBackground.getHeight(), 0);
        assertEquals(600, service.sprite_tree.getWidth(), 0);
        assertEquals(300, camera().getCenterX(), 0);
        assertEquals(200, camera().getCenterY(), 0);
        assertEquals(600, camera().getSurfaceWidth());
    }

    @Test
    public void backgroundAndParticleSettingsApplyLive() throws Exception {
        start();
        // The gradient direction is kept while the colors follow backPref, where "5" picks color
        // set 6.
        LinearGradientFillBitmapTextureAtlasSourceDecorator.LinearGradientDirection direction = gradient().getDirection();
        prefs().edit().putString("backPref", "5").commit();
        wallpaper.frames(100);
        assertSame(direction, gradient().getDirection());
        assertEquals(service.from_color6, gradient().getFromColor());
        assertEquals(service.to_color6, gradient().getToColor());

        // ParticlePref "0" picks cross_2.png, and intensity 3 leaves exactly 3 lights alive after
        // a second.
        prefs().edit().putString("ParticlePref", "0").putInt("paricle_color", Color.RED).putInt("intensity", 3).commit();
        wallpaper.frames(1000);
        assertEquals(3, service.particleLight.getParticlesAlive());
        UncoloredSprite light = service.particleLight.getParticle(0).getEntity();
        assertEquals("gfx/cross_2.png", asset(light));
        // The red channel of Color.RED, 255, is expected as 255/256, so channels are divided by
        // 256.
        assertEquals(255 / 256f, light.getRed(), 0.001);
        assertEquals(0, light.getGreen(), 0.001);

        BatchedSpriteParticleSystem lights = service.particleLight;
        // Changing the particle type builds a new system and detaches the old one instead of
        // retexturing it.
        prefs().edit().putString("ParticlePref", "1").commit();
        wallpaper.frames(100);
        assertNull(lights.getParent());
        assertEquals("gfx/particle.png", asset(service.particleLight.getParticle(0).getEntity()));
    }

    @Test
    public void touchShineSettingsRemoveAndRebuildIt() throws Exception {
        start();
        Touch shine = service.touchEffect;
        // Turning the shine off nulls the field and detaches the old system; turning it back on
        // with a color builds a fresh one tinted blue.
        prefs().edit().putBoolean("TouchOnOffPref", false).commit();
        wallpaper.frames(100);
        assertNull(service.touchEffect);
        assertNull(shine.getParent());

        prefs().edit().putBoolean("TouchOnOffPref", true).putInt("touch_color", Color.BLUE).commit();
        wallpaper.frames(100);
        assertSame(scene(), service.touchEffect.getParent());
        assertEquals(255 / 256f, service.touchEffect.getParticle(0).getEntity().getBlue(), 0.001);
        assertEquals(0, service.touchEffect.getParticle(0).getEntity().getRed(), 0.001);
    }

    @Test
    public void crossSmokeAndRaySettingsApplyLive() throws Exception {
        start();
        Sprite cross = service.sprite_tree;
        prefs().edit().putString("treePref", "0").commit();
        assertSame(scene(), cross.getParent()); // the scene changes only in the engine's update
        wallpaper.frames(100);
        assertNull(cross.getParent());
        assertEquals("gfx/cross1.png", asset(service.sprite_tree));
        assertSame(scene(), service.sprite_tree_glow.getParent());

        prefs().edit().putBoolean("fireOnOffPref", true).commit();
        wallpaper.frames(100);
        assertSame(scene(), service.particle_smoke.getParent());
        assertSame(scene(), service.particle_smoke1.getParent());
        // Fire type 1 replaces the two plain smoke systems with the ring.
        prefs().edit().putString("fireTypePref", "1").commit();
        wallpaper.frames(100);
        assertNull(service.particle_smoke);
        assertSame(scene(), service.particle_smokeAround.getParent());
        ParticleSmokeAround ring = service.particle_smokeAround;
        // A new fire color builds a new ring instance rather than recoloring the old one.
        prefs().edit().putString("fire_color", "3").commit();
        wallpaper.frames(100);
        assertNotSame(ring, service.particle_smokeAround);
        prefs().edit().putBoolean("fireOnOffPref", false).commit();
        wallpaper.frames(100);
        assertNull(service.particle_smokeAround);
        assertNull(ring.getParent());

        ParticleSunRays rays = service.particleSunRays;
        // The sun rays toggle the same way: off nulls and detaches the system, and on attaches a
        // new one.
        prefs().edit().putBoolean("sunRayOnOffPref", false).commit();
        wallpaper.frames(100);
        assertNull(service.particleSunRays);
        assertNull(rays.getParent());
        prefs().edit().putBoolean("sunRayOnOffPref", true).commit();
        wallpaper.frames(100);
        assertSame(scene(), service.particleSunRays.getParent());
    }
}
