// Stand-in for AndEngine's EmptyBitmapTextureAtlasSource: a blank source of a given size.
package org.andengine.opengl.texture.atlas.bitmap.source;

public class EmptyBitmapTextureAtlasSource implements IBitmapTextureAtlasSource {
    private final int width, height;

    public EmptyBitmapTextureAtlasSource(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public int getTextureWidth() {
        return width;
    }

    @Override
    public int getTextureHeight() {
        return height;
    }
}
