// Stand-in for AndEngine's AssetBitmapTextureAtlasSource: an image asset, by path and size.
package org.andengine.opengl.texture.atlas.bitmap.source;

public class AssetBitmapTextureAtlasSource extends EmptyBitmapTextureAtlasSource {
    private final String assetPath;

    public AssetBitmapTextureAtlasSource(String assetPath, int width, int height) {
        super(width, height);
        this.assetPath = assetPath;
    }

    public String getAssetPath() {
        return assetPath;
    }
}
