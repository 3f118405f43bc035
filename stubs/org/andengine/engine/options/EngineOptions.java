// Stand-in for AndEngine's EngineOptions: holds what the wallpaper sets up its engine with.
package org.andengine.engine.options;

import org.andengine.engine.camera.SmoothCamera;
import org.andengine.engine.options.resolutionpolicy.FillResolutionPolicy;

public class EngineOptions {
    private final SmoothCamera camera;
    private final RenderOptions renderOptions = new RenderOptions();

    /**
     * Only the camera is kept; AndEngine's EngineOptions also keeps the other three arguments.
     */
    public EngineOptions(boolean fullscreen, ScreenOrientation screenOrientation,
            FillResolutionPolicy resolutionPolicy, SmoothCamera camera) {
        this.camera = camera;
    }

    public SmoothCamera getCamera() {
        return camera;
    }

    public RenderOptions getRenderOptions() {
        return renderOptions;
    }

    public static class RenderOptions {
        private boolean dithering;

        public void setDithering(boolean dithering) {
            this.dithering = dithering;
        }
    }
}
