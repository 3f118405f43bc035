// Stand-in for AndEngine's SmoothCamera: keeps centre, size, surface size, bounds and HUD as set.
// setCenter moves the centre at once (no easing); bounds are kept, not enforced.
package org.andengine.engine.camera;

import org.andengine.engine.camera.hud.HUD;

public class SmoothCamera {
    private final float width, height;
    private float centerX, centerY;
    private int surfaceWidth, surfaceHeight;
    private float boundsXMin, boundsYMin, boundsXMax, boundsYMax;
    private boolean boundsEnabled, resizeOnSurfaceSizeChanged;
    private HUD hud;

    /**
     * The three limits are ignored; AndEngine's SmoothCamera uses them to cap how fast the centre
     * and the zoom change.
     */
    public SmoothCamera(float x, float y, float width, float height, float maxVelocityX, float maxVelocityY,
            float maxZoomFactorChange) {
        this.width = width;
        this.height = height;
        this.centerX = x + width / 2;
        this.centerY = y + height / 2;
    }

    public float getWidth() { return width; }
    public float getHeight() { return height; }
    public float getCenterX() { return centerX; }
    public float getCenterY() { return centerY; }
    public int getSurfaceWidth() { return surfaceWidth; }
    public int getSurfaceHeight() { return surfaceHeight; }
    public HUD getHUD() { return hud; }
    public void setHUD(HUD hud) { this.hud = hud; }
    public void setBoundsEnabled(boolean boundsEnabled) { this.boundsEnabled = boundsEnabled; }
    public void setResizeOnSurfaceSizeChanged(boolean resize) { resizeOnSurfaceSizeChanged = resize; }

    public void setCenter(float centerX, float centerY) {
        setCenterDirect(centerX, centerY);
    }

    public void setCenterDirect(float centerX, float centerY) {
        this.centerX = centerX;
        this.centerY = centerY;
    }

    public void setBounds(float xMin, float yMin, float xMax, float yMax) {
        boundsXMin = xMin;
        boundsYMin = yMin;
        boundsXMax = xMax;
        boundsYMax = yMax;
    }

    /**
     * Only the size is kept; AndEngine's Camera also keeps x and y.
     */
    public void setSurfaceSize(int x, int y, int width, int height) {
        surfaceWidth = width;
        surfaceHeight = height;
    }
}
