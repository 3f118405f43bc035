// Stand-in for AndEngine's live wallpaper extension: builds the engine and the game's scene when the
// service is created, and runs frames about every 16 ms on the main looper while the wallpaper is
// visible. The renderer is not rebuilt: nothing is drawn and no GL call is made.
package org.andengine.extension.ui.livewallpaper;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import org.andengine.entity.scene.Scene;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.util.GLState;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.ui.IGameInterface;

public abstract class BaseLiveWallpaperService extends WallpaperService implements IGameInterface {
    private static final long FRAME_MILLIS = 16;

    protected org.andengine.engine.Engine mEngine;
    private final TextureManager textureManager = new TextureManager();
    private final VertexBufferObjectManager vertexBufferObjectManager = new VertexBufferObjectManager();
    private final GLState glState = new GLState();

    private interface Step {
        void run() throws Exception;
    }

    private static void run(Step step) {
        try {
            step.run();
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mEngine = new org.andengine.engine.Engine(onCreateEngineOptions());
        // Resources, scene and population start here on the main thread, each once the step before
        // reports it is done; AndEngine starts them only after the GL surface exists, on its GL
        // thread.
        run(() -> onCreateResources(this::onResourcesCreated));
    }

    private void onResourcesCreated() {
        run(() -> onCreateScene(this::onSceneCreated));
    }

    private void onSceneCreated(final Scene scene) {
        run(() -> onPopulateScene(scene, () -> mEngine.setScene(scene)));
    }

    public org.andengine.engine.Engine getEngine() {
        return mEngine;
    }

    public TextureManager getTextureManager() {
        return textureManager;
    }

    public VertexBufferObjectManager getVertexBufferObjectManager() {
        return vertexBufferObjectManager;
    }

    public void _onTouch(MotionEvent event) {
    }

    public void onSurfaceChanged(GLState glState, int width, int height) {
    }

    @Override
    public WallpaperService.Engine onCreateEngine() {
        return new LiveWallpaperEngine();
    }

    public class LiveWallpaperEngine extends WallpaperService.Engine {
        private final Handler handler = new Handler(Looper.getMainLooper());
        private long lastFrame;
        private final Runnable frame = new Runnable() {
            @Override
            public void run() {
                long now = SystemClock.uptimeMillis();
                mEngine.onUpdate((now - lastFrame) / 1000f);
                lastFrame = now;
                handler.postDelayed(this, FRAME_MILLIS);
            }
        };

        @Override
        public void onTouchEvent(MotionEvent event) {
            _onTouch(event);
        }

        @Override
        public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            BaseLiveWallpaperService.this.onSurfaceChanged(glState, width, height);
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            handler.removeCallbacks(frame);
            if (visible) {
                lastFrame = SystemClock.uptimeMillis();
                handler.postDelayed(frame, FRAME_MILLIS);
            }
        }

        @Override
        public void onDestroy() {
            handler.removeCallbacks(frame);
        }
    }
}
