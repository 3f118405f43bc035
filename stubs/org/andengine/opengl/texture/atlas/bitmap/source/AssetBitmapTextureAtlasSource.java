// Stand-in for AndEngine's AssetBitmapTextureAtlasSource: an image asset, by path and size.
package org.andengine.opengl.texture.atlas.bitmap.source;

public class AssetBitmapTextureAtlasSource implements IBitmapTextureAtlasSource {
    private final String assetPath;
    private final int width, height;

    public AssetBitmapTextureAtlasSource(String assetPath, int width, int height) {
        this.assetPath = assetPath;
        this.width = width;
        this.height = height;
    }

    public String getAssetPath() {
        return assetPath;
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
