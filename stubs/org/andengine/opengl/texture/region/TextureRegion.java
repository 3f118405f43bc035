// Stand-in for AndEngine's TextureRegion: where in its atlas a source was placed, and its size.
package org.andengine.opengl.texture.region;

import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;

public class TextureRegion implements ITextureRegion {
    private final BitmapTextureAtlas texture;
    /**
     * x and y are kept without getters, unlike AndEngine's getTextureX and getTextureY.
     */
    private final float x, y, width, height;

    public TextureRegion(BitmapTextureAtlas texture, float x, float y, float width, float height) {
        this.texture = texture;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    @Override
    public float getWidth() {
        return width;
    }

    @Override
    public float getHeight() {
        return height;
    }

    @Override
    public BitmapTextureAtlas getTexture() {
        return texture;
    }
}
