/*
 * Runs a live wallpaper on AndEngine that layers a background image, an additive colour gradient,
 * drifting light particles, a tree image with a pulsing glow, a rotating glow, optional smoke,
 * optional sun rays and a touch shine. The engine calls onCreateEngineOptions, onCreateResources
 * and onCreateScene in that order: the first measures the screen and builds the smooth camera, the
 * second reads the preferences and loads the texture atlases, and the third builds the scene from
 * those atlases. Preference edits reach onSharedPreferenceChanged on the update thread, which
 * rebuilds the background, tree, smoke and rays at once and leaves the particle lights and touch
 * shine to an update handler through the static m_ flags. Horizontal drags pan the camera, and a
 * change of surface size rebuilds every sprite.
 */
package com.ralnoren.jesus.live.wallpaper;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.opengl.GLES20;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.WindowManager;

import org.andengine.engine.camera.SmoothCamera;
import org.andengine.engine.camera.hud.HUD;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.resolutionpolicy.FillResolutionPolicy;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.util.FPSLogger;
import org.andengine.extension.ui.livewallpaper.BaseLiveWallpaperService;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.atlas.bitmap.source.EmptyBitmapTextureAtlasSource;
import org.andengine.opengl.texture.atlas.bitmap.source.decorator.LinearGradientFillBitmapTextureAtlasSourceDecorator;
import org.andengine.opengl.texture.atlas.bitmap.source.decorator.shape.RectangleBitmapTextureAtlasSourceDecoratorShape;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.texture.region.TextureRegionFactory;
import org.andengine.opengl.util.GLState;
import org.andengine.ui.IGameInterface;

public class LiveWallpaperService extends BaseLiveWallpaperService implements SharedPreferences.OnSharedPreferenceChangeListener {

	/**
	 * The preferences file opened in onCreateResources and watched for changes; edits written to
	 * any other file never reach onSharedPreferenceChanged.
	 */
	public final String SHARED_PREFS_NAME = "cityLiveWallpaper";

	/**
	 * HUD bound to the camera and put back at 0,0 after every surface change, so it stays in
	 * screen position while the scene pans.
	 */
	HUD mhud = new HUD();
	/**
	 * Smooth camera whose centre glides toward the targets set by smoothMoveCamera and is reset to
	 * the screen centre in onSurfaceChanged.
	 */
	private SmoothCamera mCamera;

	/**
	 * Surface size in pixels, first from the display metrics and later from onSurfaceChanged;
	 * sprite sizes, emitter positions and the pan threshold are all derived from these two values.
	 */
	int screenWidth, screenHeight;

	/**
	 * Position of the previous touch event; each move event measures its horizontal distance from
	 * mTouchX and then overwrites both values.
	 */
	float mTouchX = 0, mTouchY = 0;

	/**
	 * These static values are shared by the preference listener, which writes them, and the update
	 * handler in onCreateScene, which reads them; each m_ flag is a pending request to rebuild the
	 * matching entity and is cleared by the handler once the rebuild is done.
	 */
	public static int pref_particle_color = Color.rgb(255, 255, 255);
	public static boolean m_pref_particle_color = false;
	public static int pref_touch_color = Color.rgb(255, 255, 255);
	public static boolean m_pref_touch_color = false;
	/**
	 * Fire colour parsed from a string preference and handed unchanged to each smoke emitter's
	 * constructor.
	 */
	public static int pref_fire_color = 0;

	/**
	 * Set in onCreateResources; the listener works on the prefs argument it is given, not on this
	 * field.
	 */
	private static SharedPreferences mPrefs = null;

	/**
	 * Hands each preference change to the engine's update thread, so that the scene and its
	 * textures are changed between frames and not while the engine walks them.
	 */
	private final SharedPreferences.OnSharedPreferenceChangeListener mPrefsListener = new SharedPreferences.OnSharedPreferenceChangeListener() {
		@Override
		public void onSharedPreferenceChanged(final SharedPreferences prefs, final String key) {
			mEngine.runOnUpdateThread(new Runnable() {
				@Override
				public void run() {
					LiveWallpaperService.this.onSharedPreferenceChanged(prefs, key);
				}
			});
		}
	};

	/**
	 * Effect entities; each is null while not attached, and the dispose and rebuild code checks
	 * for null before detaching.
	 */
	ParticleLight particleLight;
	ParticleSmoke particle_smoke;
	ParticleSmoke1 particle_smoke1;
	ParticleSmokeAround particle_smokeAround;

	Touch touchEffect;

	private Scene mScene;
	/**
	 * Particle image choice: 0 and 1 pick two specific images and any other value the third; the
	 * preference default is 2.
	 */
	int mParticleType = 0;
	/**
	 * mback indexes the gradient colour pairs; mfireType 0 gives the two-emitter smoke and any
	 * other value the surrounding smoke.
	 */
	int mback = 0, mfireType = 0;
	boolean mFireOnOff = true;

	/**
	 * The gradient colours currently in use, copied from one of the pairs below by loadAtlases or
	 * the listener before the gradient texture is built.
	 */
	int from = Color.rgb(50, 10, 50), to = Color.rgb(255, 50, 255);

	private BitmapTextureAtlas atlasBackground, atlasTouchShine, atlas_light1, atlas_tree,
			atlas_tree_glow, atlasSmoke, atlasRotateImage, atlasSmoke1;
	private BitmapTextureAtlas atlasGradient, atlasSunRays;

	Sprite spriteGradient, spriteBackground, sprite_tree, sprite_tree_glow,
			sprite_shinelight2, sprite_shinelight1, spriteRotateImage;
	TextureRegion backgroundGradientTextureRegion;

	ITextureRegion regionBkg_back, region_light1, regionTouchShine,
			region_tree, region_tree_glow, region_smoke1, region_smoke,
			regionRotateImage, regionSunRay;

	/**
	 * Background gradient colour pairs, one per backPref choice. Because the gradient runs
	 * BOTTOM_TO_TOP, each from colour sits at the bottom edge and each to colour at the top.
	 */
	int from_color1 = Color.rgb(0, 0, 0), to_color1 = Color.rgb(0, 0, 0);
	int from_color2 = Color.rgb(50, 50, 10), to_color2 = Color.rgb(255, 255,
			60);
	int from_color3 = Color.rgb(337, 100, 0), to_color3 = Color
			.rgb(0, 0, 0);
	int from_color4 = Color.rgb(337, 100, 0), to_color4 = Color.rgb(38, 25,
			105);
	int from_color5 = Color.rgb(83, 51, 227), to_color5 = Color.rgb(0, 0, 0);
	int from_color6 = Color.rgb(0, 0, 0), to_color6 = Color.rgb(255, 255, 0);
	int from_color7 = Color.rgb(0, 0, 0), to_color7 = Color.rgb(255, 5, 130);
	int from_color8 = Color.rgb(0, 0, 255), to_color8 = Color.rgb(255, 0,
			255);
	int from_color9 = Color.rgb(128, 0, 128), to_color9 = Color.rgb(0, 0, 0);
	int from_color10 = Color.rgb(27, 27, 27), to_color10 = Color.rgb(0, 163,
			155);
	int from_color11 = Color.rgb(255, 8, 53), to_color11 = Color.rgb(0, 0, 0);
	int from_color12 = Color.rgb(102, 102, 255), to_color12 = Color.rgb(102,
			204, 0);
	int from_color13 = Color.rgb(245, 79, 190), to_color13 = Color.rgb(177,
			212, 112);
	int from_color14 = Color.rgb(27, 36, 162), to_color14 = Color.rgb(186,
			227, 187);
	int from_color15 = Color.rgb(0, 0, 0), to_color15 = Color.rgb(255, 0, 255);
	int from_color16 = Color.rgb(105, 0, 0), to_color16 = Color
			.rgb(0, 0, 0);
	int from_color17 = Color.rgb(248, 141, 6), to_color17 = Color.rgb(247, 7,
			64);

	/**
	 * Intensity preference, default 50, passed as the first argument of every ParticleLight built
	 * here; a change to it rebuilds the particle lights.
	 */
	int part_Q = 50;

	/**
	 * Tree image choice: 0 to 5 pick six distinct images, any other value a seventh; the
	 * preference default is 3.
	 */
	int treeNoSelect = 0;
	/**
	 * Not reassigned in this class, so the tree and glow sprites are built whenever the scene is
	 * built; the smoke code reads sprite_tree and relies on that.
	 */
	boolean isTree = true;

	/**
	 * Touch shine on or off; when false no TouchShine is attached, and _onTouch skips the effect
	 * but still pans.
	 */
	boolean touch;

	/**
	 * Scaled size computed in loadSprites: three quarters of each side in portrait, half of each
	 * side, swapped, in landscape.
	 */
	float W = 0, H = 0;

	/**
	 * Measures the display first because the camera's size comes from screenWidth and
	 * screenHeight. The smooth camera moves its centre at up to 70 units per second on each axis,
	 * so a pan set by smoothMoveCamera glides instead of jumping.
	 */
	@Override
	public EngineOptions onCreateEngineOptions() {

		getScreenWidthHeight();

		mCamera = new SmoothCamera(0, 0, screenWidth, screenHeight, 70f, 70f,
				5f);
		mCamera.setCenterDirect(screenWidth / 2, screenHeight / 2);
		// Lets the camera follow surface size changes; onSurfaceChanged also sets the surface size
		// and recentres it explicitly.
		mCamera.setResizeOnSurfaceSizeChanged(true);
		mCamera.setHUD(mhud);
		mhud.setPosition(0, 0);

		/* Set the screen size to current screen resolution */
		final EngineOptions engineOptions = new EngineOptions(true,
				ScreenOrientation.PORTRAIT_FIXED, new FillResolutionPolicy(),
				mCamera);
		// Dithering reduces the colour banding that the stretched full-screen gradient can show.
		engineOptions.getRenderOptions().setDithering(true);

		return engineOptions;
	}

	/**
	 * Runs before onCreateScene. It reads every setting into the fields, registers the listener,
	 * then loads all atlases with loadAtlases(false) so that loadSprites can build entities from
	 * the regions it sets. List settings are stored as strings and parsed with Integer.parseInt,
	 * so a stored value that is not a number throws NumberFormatException here.
	 */
	@Override
	public void onCreateResources(
			IGameInterface.OnCreateResourcesCallback pOnCreateResourcesCallback)
			throws Exception {

		mPrefs = getSharedPreferences(SHARED_PREFS_NAME, MODE_PRIVATE);
		// Registers the forwarding listener rather than this object, so changes are applied on the
		// engine's update thread.
		mPrefs.registerOnSharedPreferenceChangeListener(mPrefsListener);

		mback = Integer.parseInt(mPrefs.getString("backPref", "0"));
		part_Q = mPrefs.getInt("intensity", 50);
		// The key is spelled "paricle_color" here and in the listener; both must match the key the
		// settings write.
		pref_particle_color = mPrefs.getInt("paricle_color", Color.WHITE);
		mParticleType = Integer.parseInt(mPrefs.getString("ParticlePref", "2"));
		pref_touch_color = mPrefs.getInt("touch_color", Color.WHITE);
		touch = mPrefs.getBoolean("TouchOnOffPref", true);
		treeNoSelect = Integer.parseInt(mPrefs.getString("treePref", "3"));
		mFireOnOff = mPrefs.getBoolean("fireOnOffPref", false);

		mfireType = Integer.parseInt(mPrefs.getString("fireTypePref", "0"));
		pref_fire_color = Integer
				.parseInt(mPrefs.getString("fire_color", "0"));
		mSunRayOnOff = mPrefs.getBoolean("sunRayOnOffPref", true);

		// Every field above was just read from these same preferences, so each comparison in the
		// listener finds no change and none of its branches runs. Those branches reuse atlases
		// that only exist once loadAtlases runs below.
		onSharedPreferenceChanged(mPrefs, "");

		loadAtlases(false);
		// Reports that resources are ready, so the engine can go on to onCreateScene.
		pOnCreateResourcesCallback.onCreateResourcesFinished();

	}

	/* Initialize the effect on touch */
	@Override
	public void _onTouch(MotionEvent event) {
		// Each touch is converted to scene coordinates and passed to the touch effect; horizontal
		// drags then pan the camera.
		if (event != null) {
			// The camera's left edge in scene space: its centre minus half the screen. Example:
			// width 1080 and centre 810 give scrollX 270, so a tap at screen x 100 reaches the
			// touch effect at scene x 370. Only x is shifted, because the camera only pans
			// sideways.
			float scrollX = mCamera.getCenterX() - (screenWidth / 2);
			if (touchEffect != null) {
				touchEffect.touch(event.getX() + scrollX, event.getY());

			}
			// A down event only records the start point, so the first move measures from where the
			// finger landed, not from the end of the last gesture.
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				mTouchX = event.getX();
				mTouchY = event.getY();
			}

			if (event.getAction() == MotionEvent.ACTION_MOVE) {

				float x = event.getX();
				float y = event.getY();
				// Distance since the previous event, not since the down event, because mTouchX is
				// updated on every move.
				float dx = x - mTouchX;
				mTouchX = x;
				mTouchY = y;
				// A finger moving left (negative dx) asks for a pan to the right, and the reverse.
				// The magnitude is normalised by the screen width and scaled by 5. Example: a
				// 54-pixel step on a 1080-pixel screen gives 54 / 1080 * 5 = 0.25.
				if (dx < 0) {
					dx = dx * (-1);
					smoothMoveCamera(true, (dx / screenWidth) * 5);

				} else {
					smoothMoveCamera(false, (dx / screenWidth) * 5);
				}
			}
			// The base service sees every non-null event, after the local handling.
			super._onTouch(event);
		}
	}

	/**
	 * Pans the camera by a fixed quarter of the screen width for each move that passes the
	 * threshold; dx only decides whether to move at all. With the factor of 5 applied in _onTouch,
	 * a step must be at least 2 % of the screen width, which is 21.6 pixels on a 1080-pixel
	 * screen. The camera bounds set in loadSprites limit how far the centre can go.
	 */
	void smoothMoveCamera(boolean left, float dx) {

		if (dx < 0.1f)
			return;

		// The target is computed from the current centre, and y is kept as it is.
		float currentPos = mCamera.getCenterX();

		float toX = currentPos;
		float toY = mCamera.getCenterY();

		// shift the camera by a quarter of the screen width
		if (left)
			toX = currentPos + screenWidth / 4;
		else
			toX = currentPos - screenWidth / 4;

		mCamera.setCenter(toX, toY);

	}

	/* Get screen width & height */
	void getScreenWidthHeight() {
		// Reads the default display's full pixel size. This runs before a surface exists, and
		// onSurfaceChanged later replaces the values with the real surface size.
		DisplayMetrics displaymetrics = new DisplayMetrics();
		((WindowManager) getSystemService(Context.WINDOW_SERVICE))
				.getDefaultDisplay().getMetrics(displaymetrics);
		screenWidth = displaymetrics.widthPixels;
		screenHeight = displaymetrics.heightPixels;
	}

	/**
	 * Creates (dispose false) or frees (dispose true) the texture atlases the scene draws from.
	 * Loading picks the gradient pair, the particle image and the tree image from the current
	 * fields, so those must be set before the call. Freeing first detaches the entities that draw
	 * from these atlases, then unloads each atlas, clears its sources and drops the reference,
	 * skipping any that are already null.
	 */
	void loadAtlases(boolean dispose) {
		// Asset names below are relative to the gfx/ folder of the app's assets.
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");

		if (!dispose) {
			/*
			 * pick the background gradient colours
			 */

			if (mback == 0) {
				from = from_color1;
				to = to_color1;
			} else if (mback == 1) {
				from = from_color2;
				to = to_color2;
			} else if (mback == 2) {
				from = from_color3;
				to = to_color3;
			} else if (mback == 3) {
				from = from_color4;
				to = to_color4;
			} else if (mback == 4) {
				from = from_color5;
				to = to_color5;
			} else if (mback == 5) {
				from = from_color6;
				to = to_color6;
			} else if (mback == 6) {
				from = from_color7;
				to = to_color7;
			} else if (mback == 7) {
				from = from_color8;
				to = to_color8;
			} else if (mback == 8) {
				from = from_color9;
				to = to_color9;
			} else if (mback == 9) {
				from = from_color10;
				to = to_color10;
			} else if (mback == 10) {
				from = from_color11;
				to = to_color11;
			} else if (mback == 11) {
				from = from_color12;
				to = to_color12;
			} else if (mback == 12) {
				from = from_color13;
				to = to_color13;
			} else if (mback == 13) {
				from = from_color14;
				to = to_color14;
			} else if (mback == 14) {
				from = from_color15;
				to = to_color15;
			} else if (mback == 15) {
				from = from_color16;
				to = to_color16;
			} else {
				from = from_color17;
				to = to_color17;
			}

			// Two separate 64 by 64 atlases hold the same splash image, one region for each smoke
			// emitter.
			atlasSmoke = new BitmapTextureAtlas(getTextureManager(), 64, 64,
					TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			region_smoke = BitmapTextureAtlasTextureRegionFactory
					.createFromAsset(atlasSmoke, this, "splash1.png", 0, 0);
			atlasSmoke.load();

			atlasSmoke1 = new BitmapTextureAtlas(getTextureManager(), 64, 64,
					TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			region_smoke1 = BitmapTextureAtlasTextureRegionFactory
					.createFromAsset(atlasSmoke1, this, "splash1.png", 0, 0);
			atlasSmoke1.load();

			// The background image goes at 0,0 in a 1024 by 1024 atlas and is later stretched to
			// the full screen by spriteBackground.
			atlasBackground = new BitmapTextureAtlas(getTextureManager(), 1024, 1024,
					TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			regionBkg_back = BitmapTextureAtlasTextureRegionFactory
					.createFromAsset(atlasBackground, this, "background.jpg", 0, 0);
			atlasBackground.load();

			// Each particle image gets an atlas of exactly its own size: 45, 32 or 29 pixels
			// square.
			if (mParticleType == 0) {
				atlas_light1 = new BitmapTextureAtlas(getTextureManager(), 45,
						45, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
				region_light1 = BitmapTextureAtlasTextureRegionFactory
						.createFromAsset(atlas_light1, this, "cross_2.png", 0,
								0);

			} else if (mParticleType == 1) {
				atlas_light1 = new BitmapTextureAtlas(getTextureManager(), 32,
						32, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
				region_light1 = BitmapTextureAtlasTextureRegionFactory
						.createFromAsset(atlas_light1, this, "particle.png",
								0, 0);

			} else {
				atlas_light1 = new BitmapTextureAtlas(getTextureManager(), 29,
						29, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
				region_light1 = BitmapTextureAtlasTextureRegionFactory
						.createFromAsset(atlas_light1, this, "bokeh2.png", 0, 0);

			}
			atlas_light1.load();

			// background gradient
			atlasGradient = new BitmapTextureAtlas(getTextureManager(), 2, 512,
					TextureOptions.NEAREST);
			// The gradient texture is only 2 by 512 pixels and spriteGradient stretches it over
			// the whole screen. The empty source sets the size, and the decorator fills that
			// rectangle with a linear gradient from the from colour at the bottom to the to colour
			// at the top.
			final EmptyBitmapTextureAtlasSource emptyBitmapTextureAtlasSource = new EmptyBitmapTextureAtlasSource(
					2, 512);
			final LinearGradientFillBitmapTextureAtlasSourceDecorator backgroundGradientTextureAtlasSourceDecorator = new LinearGradientFillBitmapTextureAtlasSourceDecorator(
					emptyBitmapTextureAtlasSource,
					new RectangleBitmapTextureAtlasSourceDecoratorShape(), from,
					to, LinearGradientFillBitmapTextureAtlasSourceDecorator.LinearGradientDirection.BOTTOM_TO_TOP);
			backgroundGradientTextureRegion = TextureRegionFactory
					.createFromSource(atlasGradient,
							backgroundGradientTextureAtlasSourceDecorator, 0, 0);
			atlasGradient.load();

			/* texture for shine at touch */
			atlasTouchShine = new BitmapTextureAtlas(getTextureManager(), 32, 32,
					TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			regionTouchShine = BitmapTextureAtlasTextureRegionFactory
					.createFromAsset(atlasTouchShine, this, "particle.png", 0, 0);
			atlasTouchShine.load();

			/* Tree effect */
			atlas_tree = new BitmapTextureAtlas(getTextureManager(), 1134,
					1134, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			// Tree and glow get separate atlases of the same 1134 by 1134 size, so the listener
			// can load a different tree image into the same atlas.
			atlas_tree_glow = new BitmapTextureAtlas(getTextureManager(), 1134,
					1134, TextureOptions.BILINEAR_PREMULTIPLYALPHA);

			// treeNoSelect 0 to 5 pick cross1 to cross6 and any other value cross7; the glow image
			// is the same for all seven.
			if (treeNoSelect == 0) {
				region_tree = BitmapTextureAtlasTextureRegionFactory
						.createFromAsset(atlas_tree, this, "cross1.png", 0, 0);
				region_tree_glow = BitmapTextureAtlasTextureRegionFactory
						.createFromAsset(atlas_tree_glow, this,
								"cross1_glow.png", 0, 0);
			} else if (treeNoSelect == 1) {
				region_tree = BitmapTextureAtlasTextureRegionFactory
						.createFromAsset(atlas_tree, this, "cross2.png", 0, 0);
				region_tree_glow = BitmapTextureAtlasTextureRegionFactory
						.createFromAsset(atlas_tree_glow, this,
								"cross1_glow.png", 0, 0);
			} else if (treeNoSelect == 2) {
				region_tree = BitmapTextureAtlasTextureRegionFactory
						.createFromAsset(atlas_tree, this, "cross3.png", 0, 0);
				region_tree_glow = BitmapTextureAtlasTextureRegionFactory
						.createFromAsset(atlas_tree_glow, this,
								"cross1_glow.png", 0, 0);
			} else if (treeNoSelect == 3) {
				region_tree = BitmapTextureAtlasTextureRegionFactory
						.createFromAsset(atlas_tree, this, "cross4.png", 0, 0);
				region_tree_glow = BitmapTextureAtlasTextureRegionFactory
						.createFromAsset(atlas_tree_glow, this,
								"cross1_glow.png", 0, 0);
			} else if (treeNoSelect == 4) {
				region_tree = BitmapTextureAtlasTextureRegionFactory
						.createFromAsset(atlas_tree, this, "cross5.png", 0, 0);
				region_tree_glow = BitmapTextureAtlasTextureRegionFactory
						.createFromAsset(atlas_tree_glow, this,
								"cross1_glow.png", 0, 0);
			} else if (treeNoSelect == 5) {
				region_tree = BitmapTextureAtlasTextureRegionFactory
						.createFromAsset(atlas_tree, this, "cross6.png", 0, 0);
				region_tree_glow = BitmapTextureAtlasTextureRegionFactory
						.createFromAsset(atlas_tree_glow, this,
								"cross1_glow.png", 0, 0);
			} else {
				region_tree = BitmapTextureAtlasTextureRegionFactory
						.createFromAsset(atlas_tree, this, "cross7.png", 0, 0);
				region_tree_glow = BitmapTextureAtlasTextureRegionFactory
						.createFromAsset(atlas_tree_glow, this,
								"cross1_glow.png", 0, 0);
			}
			atlas_tree.load();
			atlas_tree_glow.load();

			/* Rotating image at center of tree */
			atlasRotateImage = new BitmapTextureAtlas(getTextureManager(), 800,
					800, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			// Atlas for the 800 by 800 glow image that spriteRotateImage spins.
			regionRotateImage = BitmapTextureAtlasTextureRegionFactory
					.createFromAsset(atlasRotateImage, this, "glow.png", 0, 0);
			atlasRotateImage.load();

			/* Rotating sun ray option */

			atlasSunRays = new BitmapTextureAtlas(getTextureManager(), 512, 8,
					TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			regionSunRay = BitmapTextureAtlasTextureRegionFactory
					.createFromAsset(atlasSunRays, this, "sun_ray.png", 0, 0);
			atlasSunRays.load();

		} else {

			// Entities are detached before their atlases are unloaded, so none is left in the
			// scene pointing at an unloaded texture.
			if (spriteRotateImage != null) {
				spriteRotateImage.detachSelf();
				spriteRotateImage = null;
			}

			if (sprite_tree != null) {
				sprite_tree.detachSelf();
				sprite_tree = null;
			}

			if (sprite_tree_glow != null) {
				sprite_tree_glow.detachSelf();
				sprite_tree_glow = null;
			}

			if (particleSunRays != null) {
				particleSunRays.detachSelf();
				particleSunRays = null;
			}

			if (particle_smoke != null) {
				particle_smoke.detachSelf();
				particle_smoke = null;
			}

			if (particle_smoke1 != null) {
				particle_smoke1.detachSelf();
				particle_smoke1 = null;
			}

			if (particle_smokeAround != null) {
				particle_smokeAround.detachSelf();
				particle_smokeAround = null;
			}

			if (atlasSmoke != null) {
				atlasSmoke.unload(); // unload and clear atlas sources
				atlasSmoke.clearTextureAtlasSources();
				atlasSmoke = null;
			}

			if (atlasSmoke1 != null) {
				atlasSmoke1.unload();
				atlasSmoke1.clearTextureAtlasSources();
				atlasSmoke1 = null;
			}

			if (atlasGradient != null) {
				atlasGradient.unload();
				atlasGradient.clearTextureAtlasSources();
				atlasGradient = null;
			}

			if (atlasBackground != null) {
				atlasBackground.unload();
				atlasBackground.clearTextureAtlasSources();
				atlasBackground = null;
			}

			if (atlas_light1 != null) {
				atlas_light1.unload();
				atlas_light1.clearTextureAtlasSources();
				atlas_light1 = null;
			}

			if (atlas_tree != null) {
				atlas_tree.unload();
				atlas_tree.clearTextureAtlasSources();
				atlas_tree = null;
			}

			if (atlas_tree_glow != null) {
				atlas_tree_glow.unload();
				atlas_tree_glow.clearTextureAtlasSources();
				atlas_tree_glow = null;
			}

			if (atlasRotateImage != null) {
				atlasRotateImage.unload();
				atlasRotateImage.clearTextureAtlasSources();
				atlasRotateImage = null;
			}

			if (atlasSunRays != null) {
				atlasSunRays.unload();
				atlasSunRays.clearTextureAtlasSources();
				atlasSunRays = null;
			}
		}
	}

	boolean mSunRayOnOff = true;
	ParticleSunRays particleSunRays;

	/* Load Resources */
	void loadSprites(boolean dispose) {

		// dispose true detaches and drops the entities this method creates. dispose false builds
		// them into mScene, which must already exist, from the regions set by loadAtlases.
		if (dispose) {

			if (spriteGradient != null) {
				spriteGradient.detachSelf();
				spriteGradient = null;
			}

			if (sprite_shinelight1 != null) {
				sprite_shinelight1.detachSelf();
				sprite_shinelight1 = null;
			}

			if (sprite_shinelight2 != null) {
				sprite_shinelight2.detachSelf();
				sprite_shinelight2 = null;
			}

			if (spriteBackground != null) {
				spriteBackground.detachSelf();
				spriteBackground = null;
			}

			if (touchEffect != null) {
				touchEffect.detachSelf();
				touchEffect = null;
			}

			if (spriteRotateImage != null) {
				spriteRotateImage.detachSelf();
				spriteRotateImage = null;
			}

			if (particleLight != null) {
				particleLight.detachSelf();
				particleLight = null;
			}

			if (sprite_tree != null) {
				sprite_tree.detachSelf();
				sprite_tree = null;
			}

			if (sprite_tree_glow != null) {
				sprite_tree_glow.detachSelf();
				sprite_tree_glow = null;
			}

			if (particle_smoke != null) {
				particle_smoke.detachSelf();
				particle_smoke = null;
			}

			if (particle_smoke1 != null) {
				particle_smoke1.detachSelf();
				particle_smoke1 = null;
			}

			if (particle_smokeAround != null) {
				particle_smokeAround.detachSelf();
				particle_smokeAround = null;
			}

			if (particleSunRays != null) {
				particleSunRays.detachSelf();
				particleSunRays = null;
			}

		} else {

			// Portrait example 1080 by 1920: W = 810 and H = 1440. Landscape example 1920 by 1080:
			// W = 540 and H = 960, so the shorter side goes to W.
			if (screenWidth < screenHeight) {
				W = screenWidth * 0.75f;
				H = screenHeight * 0.75f;
			} else {
				W = screenHeight * 0.5f;
				H = screenWidth * 0.5f;
			}

			// Full-screen background at z 0, the bottom layer, drawn with normal alpha blending.
			spriteBackground = new Sprite(0, 0, screenWidth, screenHeight,
					regionBkg_back, getVertexBufferObjectManager());
			spriteBackground.setZIndex(0);
			spriteBackground
					.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
			mScene.attachChild(spriteBackground);

			spriteGradient = new Sprite(0, 0, screenWidth, screenHeight,
					backgroundGradientTextureRegion,
					getVertexBufferObjectManager());

			// The gradient sits above the background and the particles (z 20). Its additive blend
			// (source alpha, one) adds its colour onto what is already drawn instead of covering
			// it.
			spriteGradient.setZIndex(22);
			spriteGradient
					.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE);
			mScene.attachChild(spriteGradient);

			// The bounds run from 0 to the background's width across and are pinned to half the
			// screen height vertically, so the camera can only slide sideways over the background.
			mCamera.setBoundsEnabled(true);
			mCamera.setBounds(0, screenHeight / 2, spriteBackground.getWidth(),
					screenHeight / 2);

			// Particle lights cover the gradient's full size and use the current particle region,
			// colour and intensity; the update handler builds the same entity again when any of
			// these change.
			particleLight = new ParticleLight(part_Q, 0, spriteGradient.getWidth(),
					spriteGradient.getHeight(), region_light1,
					getVertexBufferObjectManager(), pref_particle_color);
			particleLight.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE);
			particleLight.setZIndex(20);

			mScene.attachChild(particleLight);

			// Touch shine is created only when the setting is on, at z 55, the top layer, so it
			// draws over everything else.
			if (touch) {
				touchEffect = new TouchShine(screenWidth, regionTouchShine,
						getVertexBufferObjectManager(), pref_touch_color);
				touchEffect.setZIndex(55);
				mScene.attachChild(touchEffect);
			}

			// Tree at z 30 at half opacity with normal blending, and its glow just below at z 29
			// with additive blending; both are squares of screenWidth per side at the top-left
			// corner.
			if (isTree) {
				sprite_tree = new Sprite(0, 0, screenWidth, screenWidth,
						region_tree, getVertexBufferObjectManager());
				sprite_tree.setZIndex(30);
				sprite_tree.setBlendFunction(
						GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
				sprite_tree.setAlpha(0.5f);
				mScene.attachChild(sprite_tree);

				sprite_tree_glow = new Sprite(0, 0, screenWidth, screenWidth,
						region_tree_glow, getVertexBufferObjectManager()) {

					// Fade state for each glow sprite; every new glow starts fully transparent and
					// fading in.
					boolean fadingIn = true;
					float alpha = 0f;

					@Override
					protected void onManagedUpdate(final float pSecondsElapsed) {

						// Alpha steps by 0.005 per update, not per second, so a full fade in takes
						// 200 updates and a full cycle 400, about 3.3 s each way at 60 updates a
						// second. The clamps at 1 and 0 reverse the direction.
						if (fadingIn) {
							alpha = alpha + 0.005f;
							if (alpha >= 1f) {
								alpha = 1f;
								fadingIn = false;
							}
						} else {
							alpha = alpha - 0.005f;
							if (alpha <= 0f) {
								alpha = 0f;
								fadingIn = true;
							}
						}

						this.setAlpha(alpha);

						super.onManagedUpdate(pSecondsElapsed);
					}

				};
				sprite_tree_glow.setZIndex(29);
				sprite_tree_glow.setBlendFunction(
						GLES20.GL_SRC_ALPHA, GLES20.GL_ONE);
				mScene.attachChild(sprite_tree_glow);
			}

			// The glow is 0.8888 of the screen width per side and centred horizontally at the top.
			// Example: width 1080 gives a 959.9-pixel square at x = 540 - 479.95 = 60.05.
			spriteRotateImage = new Sprite(screenWidth / 2 - ((0.8888f
					* screenWidth) / 2), 0, (0.8888f * screenWidth),
					(0.8888f * screenWidth), regionRotateImage,
					getVertexBufferObjectManager()) {

				float mRotateValue = 0f;

				@Override
				protected void onManagedUpdate(final float pSecondsElapsed) {

					// Turns 0.2 degrees per update and wraps to 0 at 360, so one full turn takes
					// 1800 updates whatever the frame time.
					mRotateValue = mRotateValue + 0.2f;

					if (mRotateValue >= 360)
						mRotateValue = 0;

					this.setRotation(mRotateValue);

					super.onManagedUpdate(pSecondsElapsed);
				}

			};
			spriteRotateImage.setZIndex(25);
			spriteRotateImage.setBlendFunction(
					GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
			mScene.attachChild(spriteRotateImage);

			// Fire type 0 places two emitters at 45 % of the gradient width, at 0.659629 and
			// 0.4579 of the tree's height; on a 1080-wide screen the tree is 1080 tall, giving
			// 712.4 and 494.5. Any other type uses one surrounding emitter at 47 % of the width
			// and half the screen height. Both paths read sprite_tree, so it must already exist.
			if (mFireOnOff) {
				if (mfireType == 0) {
					particle_smoke = new ParticleSmoke(true,
							spriteGradient.getWidth() * 0.45f,
							sprite_tree.getHeight() * 0.659629f, region_smoke,
							getVertexBufferObjectManager(),
							sprite_tree.getWidth(), sprite_tree.getHeight(),
							pref_fire_color, screenHeight);
					particle_smoke.setZIndex(25);
					mScene.attachChild(particle_smoke);

					particle_smoke1 = new ParticleSmoke1(true,
							spriteGradient.getWidth() * 0.45f,
							sprite_tree.getHeight() * 0.4579f, region_smoke1,
							getVertexBufferObjectManager(),
							sprite_tree.getWidth(), sprite_tree.getHeight(),
							pref_fire_color, screenHeight);
					particle_smoke1.setZIndex(25);
					mScene.attachChild(particle_smoke1);
				} else {
					particle_smokeAround = new ParticleSmokeAround(
							true,
							spriteGradient.getWidth() * 0.47f,
							screenHeight * 0.5f,
							region_smoke,
							getVertexBufferObjectManager(),
							screenWidth,
							sprite_tree.getHeight(),
							pref_fire_color, screenHeight);
					particle_smokeAround.setZIndex(25);
					mScene.attachChild(particle_smokeAround);
				}
			}

			if (mSunRayOnOff) {
				// Rays are centred horizontally and at the vertical centre of the rotating glow;
				// since the glow starts at y 0, that centre is half the glow's height.
				particleSunRays = new ParticleSunRays(screenWidth / 2,
						spriteRotateImage.getY()
								+ (spriteRotateImage.getHeight() / 2),
						regionSunRay, getVertexBufferObjectManager(),
						regionSunRay.getWidth() * 0.5f);
				particleSunRays.setZIndex(25);

				mScene.attachChild(particleSunRays);
			}
			// Children were attached in mixed order; sorting by z-index sets the draw order:
			// background 0, particles 20, gradient 22, glow, smoke and rays 25, tree glow 29, tree
			// 30, touch 55.
			mScene.sortChildren();
		}
	}

	/**
	 * Registers the rebuild handler, creates the scene and fills it with loadSprites(false). It
	 * must run after onCreateResources because loadSprites uses the regions that loadAtlases sets.
	 */
	@Override
	public void onCreateScene(IGameInterface.OnCreateSceneCallback pOnCreateSceneCallback)
			throws Exception {

		// FPSLogger's onUpdate is overridden without calling super, so this handler only serves as
		// a per-frame hook that acts on the m_ flags set by the listener. It reads mScene only
		// when a flag is set.
		this.mEngine.registerUpdateHandler(new FPSLogger() {

			@Override
			public void onUpdate(float pSecondsElapsed) {

				// Any old touch effect is removed and a new one is built only if touch is on, so
				// the same flag handles colour changes and the on/off toggle.
				if (m_pref_touch_color) {
					if (touchEffect != null) {
						touchEffect.detachSelf();
						touchEffect = null;
					}
					if (touch) {
						touchEffect = new TouchShine(screenWidth,
								regionTouchShine,
								getVertexBufferObjectManager(),
								pref_touch_color);
						touchEffect.setZIndex(55);
						mScene.attachChild(touchEffect);
					}

					// The new child was appended last, so sorting puts it back at its z-index.
					mScene.sortChildren();
					m_pref_touch_color = false;
				}

				// Rebuilt after a colour, intensity or particle-type change, taking the
				// region_light1 the listener may have just loaded.
				if (m_pref_particle_color) {
					if (particleLight != null) {
						particleLight.detachSelf();
						particleLight = null;
					}
					particleLight = new ParticleLight(part_Q, 0, spriteGradient.getWidth(),
							spriteGradient.getHeight(), region_light1,
							getVertexBufferObjectManager(),
							pref_particle_color);

					particleLight.setBlendFunction(GLES20.GL_SRC_ALPHA,
							GLES20.GL_ONE);
					particleLight.setZIndex(20);
					mScene.attachChild(particleLight);

					mScene.sortChildren();
					m_pref_particle_color = false;
				}
			}

			// This handler keeps no state, so reset has nothing to clear.
			@Override
			public void reset() {

			}

		});
		mScene = new Scene();

		// The scene exists before loadSprites runs, because loadSprites attaches straight into
		// mScene.
		loadSprites(false);
		pOnCreateSceneCallback.onCreateSceneFinished(mScene);
	}

	// ======================================================
	// Surface Change
	// ======================================================
	@Override
	public void onSurfaceChanged(final GLState pGLState, final int pWidth,
			final int pHeight) {

		// Sprites are rebuilt only when the size really changes, for example from 1080 by 1920 to
		// 1920 by 1080 on rotation. Atlases are kept because none of their sizes depends on the
		// screen size.
		if (screenWidth != pWidth || screenHeight != pHeight) {
			screenWidth = pWidth;
			screenHeight = pHeight;

			// Disposing first removes every old entity, so the rebuild leaves no duplicates in the
			// scene.
			loadSprites(true);
			loadSprites(false);
		}

		// The camera is resized and recentred even when the size is unchanged.
		mCamera.setSurfaceSize(0, 0, pWidth, pHeight);
		mCamera.setCenter(screenWidth / 2, screenHeight / 2);
		mhud.setPosition(0, 0);

		super.onSurfaceChanged(pGLState, pWidth, pHeight);
	}

	/**
	 * The scene was already filled in onCreateScene, so this only reports completion.
	 */
	@Override
	public void onPopulateScene(Scene pScene,
			IGameInterface.OnPopulateSceneCallback pOnPopulateSceneCallback) throws Exception {
		pOnPopulateSceneCallback.onPopulateSceneFinished();
	}

	/**
	 * Reads every preference on each call and acts only on the values that differ from the current
	 * fields. Background, tree, fire and rays are changed here directly, on the update thread when a
	 * preference changes. Particle lights and touch shine are left to the update handler through the
	 * m_ flags.
	 */
	@Override
	public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
		// Every value is read again, whatever key changed, and compared with its field; the key
		// argument is not used, which is why onCreateResources can pass an empty key.
		int back = Integer.parseInt(prefs.getString("backPref", "0"));
		int intensity = prefs.getInt("intensity", 50);
		int particleType = Integer.parseInt(prefs.getString("ParticlePref", "2"));
		int particleColor = prefs.getInt("paricle_color", Color.WHITE);
		boolean touchOn = prefs.getBoolean("TouchOnOffPref", true);
		int touchColor = prefs.getInt("touch_color", Color.WHITE);

		int treePref = Integer.parseInt(prefs.getString("treePref", "3"));

		boolean fireOn = prefs.getBoolean("fireOnOffPref", false);
		int fireTypePref = Integer.parseInt(prefs.getString("fireTypePref", "0"));
		int fire_color = Integer.parseInt(prefs.getString("fire_color", "0"));

		boolean sunRay_on_off = prefs.getBoolean("sunRayOnOffPref", true);

		if (mback != back) {
			mback = back;
			// The existing atlasGradient is reused. Its old source is cleared so the new gradient
			// takes the same 0,0 slot, and the region is recreated at the same spot.
			if (atlasGradient != null)
				atlasGradient.clearTextureAtlasSources();
			// This mapping must match the one in loadAtlases. backPref 0–15 selects pairs 1–16,
			// and any other value selects pair 17.
			if (mback == 0) {
				from = from_color1;
				to = to_color1;
			} else if (mback == 1) {
				from = from_color2;
				to = to_color2;
			} else if (mback == 2) {
				from = from_color3;
				to = to_color3;
			} else if (mback == 3) {
				from = from_color4;
				to = to_color4;
			} else if (mback == 4) {
				from = from_color5;
				to = to_color5;
			} else if (mback == 5) {
				from = from_color6;
				to = to_color6;
			} else if (mback == 6) {
				from = from_color7;
				to = to_color7;
			} else if (mback == 7) {
				from = from_color8;
				to = to_color8;
			} else if (mback == 8) {
				from = from_color9;
				to = to_color9;
			} else if (mback == 9) {
				from = from_color10;
				to = to_color10;
			} else if (mback == 10) {
				from = from_color11;
				to = to_color11;
			} else if (mback == 11) {
				from = from_color12;
				to = to_color12;
			} else if (mback == 12) {
				from = from_color13;
				to = to_color13;
			} else if (mback == 13) {
				from = from_color14;
				to = to_color14;
			} else if (mback == 14) {
				from = from_color15;
				to = to_color15;
			} else if (mback == 15) {
				from = from_color16;
				to = to_color16;
			} else {
				from = from_color17;
				to = to_color17;
			}

			final EmptyBitmapTextureAtlasSource emptyBitmapTextureAtlasSource = new EmptyBitmapTextureAtlasSource(
					2, 512);
			final LinearGradientFillBitmapTextureAtlasSourceDecorator backgroundGradientTextureAtlasSourceDecorator = new LinearGradientFillBitmapTextureAtlasSourceDecorator(
					emptyBitmapTextureAtlasSource,
					new RectangleBitmapTextureAtlasSourceDecoratorShape(), from,
					to, LinearGradientFillBitmapTextureAtlasSourceDecorator.LinearGradientDirection.BOTTOM_TO_TOP);
			backgroundGradientTextureRegion = TextureRegionFactory
					.createFromSource(atlasGradient,
							backgroundGradientTextureAtlasSourceDecorator, 0, 0);

			// spriteGradient keeps its old region object, which covers the same 0,0 area of the
			// same atlas, so it shows whatever this atlas now holds.
			atlasGradient.load();
		}
		/*** for Particle Light color change ***/
		if (pref_particle_color != particleColor) {
			// Only the field and flag change here; the handler in onCreateScene rebuilds the
			// entity on the next update.
			pref_particle_color = particleColor;
			m_pref_particle_color = true;
		}

		/*** for Touch Shine color change ***/
		if (pref_touch_color != touchColor) {
			pref_touch_color = touchColor;
			m_pref_touch_color = true;
		}

		// ParticleLight receives the intensity as a constructor argument, so a new value also
		// needs a rebuild, requested through the same flag.
		if (part_Q != intensity) {
			part_Q = intensity;
			m_pref_particle_color = true;
		}

		if (mParticleType != particleType) {
			mParticleType = particleType;

			// The three particle images differ in size, so the atlas is recreated at the new
			// image's size instead of being reused. particleLight still holds the old region until
			// the update handler rebuilds it.
			if (atlas_light1 != null) {
				atlas_light1.unload();
				atlas_light1.clearTextureAtlasSources();
				atlas_light1 = null;
			}

			if (mParticleType == 0) {
				atlas_light1 = new BitmapTextureAtlas(getTextureManager(), 45,
						45, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
				region_light1 = BitmapTextureAtlasTextureRegionFactory
						.createFromAsset(atlas_light1, this, "cross_2.png", 0,
								0);

			} else if (mParticleType == 1) {
				atlas_light1 = new BitmapTextureAtlas(getTextureManager(), 32,
						32, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
				region_light1 = BitmapTextureAtlasTextureRegionFactory
						.createFromAsset(atlas_light1, this, "particle.png", 0,
								0);

			} else {
				atlas_light1 = new BitmapTextureAtlas(getTextureManager(), 29,
						29, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
				region_light1 = BitmapTextureAtlasTextureRegionFactory
						.createFromAsset(atlas_light1, this, "bokeh2.png", 0, 0);

			}
			atlas_light1.load();
			m_pref_particle_color = true;
		}
		/*** for Touch Shine ***/
		if (touch != touchOn) {
			// Uses the same flag as a colour change; the handler removes the old shine and builds
			// a new one only if touch is now on.
			touch = touchOn;
			m_pref_touch_color = true;
		}

		if (treeNoSelect != treePref) {
			treeNoSelect = treePref;

			// Both tree atlases are reused at their fixed 1134 size; clearing their sources lets
			// the new image load into the same 0,0 slot.
			if (atlas_tree != null)
				atlas_tree.clearTextureAtlasSources();

			if (atlas_tree_glow != null)
				atlas_tree_glow.clearTextureAtlasSources();

			// The old sprites hold the old regions, so they are removed before new ones are made.
			if (sprite_tree != null) {
				sprite_tree.detachSelf();

				sprite_tree = null;
			}

			if (sprite_tree_glow != null) {
				sprite_tree_glow.detachSelf();
				sprite_tree_glow = null;
			}

			if (isTree) {
				if (treeNoSelect == 0) {
					region_tree = BitmapTextureAtlasTextureRegionFactory
							.createFromAsset(atlas_tree, this, "cross1.png", 0,
									0);
					region_tree_glow = BitmapTextureAtlasTextureRegionFactory
							.createFromAsset(atlas_tree_glow, this,
									"cross1_glow.png", 0, 0);
				} else if (treeNoSelect == 1) {
					region_tree = BitmapTextureAtlasTextureRegionFactory
							.createFromAsset(atlas_tree, this, "cross2.png", 0,
									0);
					region_tree_glow = BitmapTextureAtlasTextureRegionFactory
							.createFromAsset(atlas_tree_glow, this,
									"cross1_glow.png", 0, 0);
				} else if (treeNoSelect == 2) {
					region_tree = BitmapTextureAtlasTextureRegionFactory
							.createFromAsset(atlas_tree, this, "cross3.png", 0,
									0);
					region_tree_glow = BitmapTextureAtlasTextureRegionFactory
							.createFromAsset(atlas_tree_glow, this,
									"cross1_glow.png", 0, 0);
				} else if (treeNoSelect == 3) {
					region_tree = BitmapTextureAtlasTextureRegionFactory
							.createFromAsset(atlas_tree, this, "cross4.png", 0,
									0);
					region_tree_glow = BitmapTextureAtlasTextureRegionFactory
							.createFromAsset(atlas_tree_glow, this,
									"cross1_glow.png", 0, 0);
				} else if (treeNoSelect == 4) {
					region_tree = BitmapTextureAtlasTextureRegionFactory
							.createFromAsset(atlas_tree, this, "cross5.png", 0,
									0);
					region_tree_glow = BitmapTextureAtlasTextureRegionFactory
							.createFromAsset(atlas_tree_glow, this,
									"cross1_glow.png", 0, 0);
				} else if (treeNoSelect == 5) {
					region_tree = BitmapTextureAtlasTextureRegionFactory
							.createFromAsset(atlas_tree, this, "cross6.png", 0,
									0);
					region_tree_glow = BitmapTextureAtlasTextureRegionFactory
							.createFromAsset(atlas_tree_glow, this,
									"cross1_glow.png", 0, 0);
				} else {
					region_tree = BitmapTextureAtlasTextureRegionFactory
							.createFromAsset(atlas_tree, this, "cross7.png", 0,
									0);
					region_tree_glow = BitmapTextureAtlasTextureRegionFactory
							.createFromAsset(atlas_tree_glow, this,
									"cross1_glow.png", 0, 0);
				}
				atlas_tree.load();
				atlas_tree_glow.load();

				// Repeats the tree setup of loadSprites, including a glow whose fade starts again
				// at alpha 0.
				sprite_tree = new Sprite(0, 0, screenWidth, screenWidth,
						region_tree, getVertexBufferObjectManager());
				sprite_tree.setZIndex(30);
				sprite_tree.setBlendFunction(
						GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
				sprite_tree.setAlpha(0.5f);
				mScene.attachChild(sprite_tree);

				sprite_tree_glow = new Sprite(0, 0, screenWidth, screenWidth,
						region_tree_glow, getVertexBufferObjectManager()) {

					boolean fadingIn = true;
					float alpha = 0f;

					@Override
					protected void onManagedUpdate(final float pSecondsElapsed) {

						if (fadingIn) {
							alpha = alpha + 0.005f;
							if (alpha >= 1f) {
								alpha = 1f;
								fadingIn = false;
							}
						} else {
							alpha = alpha - 0.005f;
							if (alpha <= 0f) {
								alpha = 0f;
								fadingIn = true;
							}
						}

						this.setAlpha(alpha);

						super.onManagedUpdate(pSecondsElapsed);
					}

				};
				sprite_tree_glow.setZIndex(29);
				sprite_tree_glow.setBlendFunction(
						GLES20.GL_SRC_ALPHA, GLES20.GL_ONE);
				mScene.attachChild(sprite_tree_glow);

				// Sorting places the new tree and glow back at z 30 and 29.
				mScene.sortChildren();
			}

		}

		// Any change to fire on/off, colour or type rebuilds all smoke emitters from scratch.
		if (mFireOnOff != fireOn || pref_fire_color != fire_color
				|| mfireType != fireTypePref) {
			mFireOnOff = fireOn;
			pref_fire_color = fire_color;
			mfireType = fireTypePref;

			if (particle_smoke != null) {
				particle_smoke.detachSelf();
				particle_smoke = null;
			}

			if (particle_smoke1 != null) {
				particle_smoke1.detachSelf();
				particle_smoke1 = null;
			}

			if (particle_smokeAround != null) {
				particle_smokeAround.detachSelf();
				particle_smokeAround = null;
			}

			// The splash image is loaded again into both smoke atlases even when fire is turned
			// off, so the regions exist for a later rebuild.
			if (atlasSmoke != null)
				atlasSmoke.clearTextureAtlasSources();

			if (atlasSmoke1 != null)
				atlasSmoke1.clearTextureAtlasSources();

			region_smoke = BitmapTextureAtlasTextureRegionFactory
					.createFromAsset(atlasSmoke, this, "splash1.png", 0, 0);
			atlasSmoke.load();

			region_smoke1 = BitmapTextureAtlasTextureRegionFactory
					.createFromAsset(atlasSmoke1, this, "splash1.png", 0, 0);
			atlasSmoke1.load();

			// Same emitter setup as loadSprites: two emitters for type 0 and one surrounding
			// emitter otherwise, each reading sprite_tree.
			if (mFireOnOff) {
				if (mfireType == 0) {
					particle_smoke = new ParticleSmoke(true,
							spriteGradient.getWidth() * 0.45f,
							sprite_tree.getHeight() * 0.659629f, region_smoke,
							getVertexBufferObjectManager(),
							sprite_tree.getWidth(), sprite_tree.getHeight(),
							pref_fire_color, screenHeight);
					particle_smoke.setZIndex(25);
					mScene.attachChild(particle_smoke);

					particle_smoke1 = new ParticleSmoke1(true,
							spriteGradient.getWidth() * 0.45f,
							sprite_tree.getHeight() * 0.4579f, region_smoke1,
							getVertexBufferObjectManager(),
							sprite_tree.getWidth(), sprite_tree.getHeight(),
							pref_fire_color, screenHeight);
					particle_smoke1.setZIndex(25);
					mScene.attachChild(particle_smoke1);
				} else {
					particle_smokeAround = new ParticleSmokeAround(
							true,
							spriteGradient.getWidth() * 0.47f,
							screenHeight * 0.5f,
							region_smoke,
							getVertexBufferObjectManager(),
							screenWidth,
							sprite_tree.getHeight(),
							pref_fire_color, screenHeight);
					particle_smokeAround.setZIndex(25);
					mScene.attachChild(particle_smokeAround);
				}
				// Sorting places the new emitters at z 25 among the other layers.
				mScene.sortChildren();
			}

		}

		// The ray atlas is reloaded on every toggle, but the entity is only recreated when the
		// setting is on. Its centre follows the rotating glow, as in loadSprites.
		if (mSunRayOnOff != sunRay_on_off) {
			mSunRayOnOff = sunRay_on_off;
			if (atlasSunRays != null)
				atlasSunRays.clearTextureAtlasSources();

			if (particleSunRays != null) {
				particleSunRays.detachSelf();
				particleSunRays = null;
			}

			regionSunRay = BitmapTextureAtlasTextureRegionFactory
					.createFromAsset(atlasSunRays, this, "sun_ray.png", 0, 0);
			atlasSunRays.load();

			if (mSunRayOnOff) {
				// The last argument is half the ray texture width, as in loadSprites.
				particleSunRays = new ParticleSunRays(screenWidth / 2,
						spriteRotateImage.getY()
								+ (spriteRotateImage.getHeight() / 2),
						regionSunRay, getVertexBufferObjectManager(),
						regionSunRay.getWidth() * 0.5f);

				particleSunRays.setZIndex(25);
				mScene.attachChild(particleSunRays);
			}
			mScene.sortChildren();
		}
	}
}
