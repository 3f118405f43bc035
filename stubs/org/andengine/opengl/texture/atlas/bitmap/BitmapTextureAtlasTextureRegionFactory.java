// Stand-in for AndEngine's BitmapTextureAtlasTextureRegionFactory: reads an asset's image size and
// places it in an atlas; a missing asset throws.
package org.andengine.opengl.texture.atlas.bitmap;

import android.content.Context;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

import org.andengine.opengl.texture.atlas.bitmap.source.AssetBitmapTextureAtlasSource;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.texture.region.TextureRegionFactory;

public class BitmapTextureAtlasTextureRegionFactory {
    private static String assetBasePath = "";

    public static void setAssetBasePath(String assetBasePath) {
        BitmapTextureAtlasTextureRegionFactory.assetBasePath = assetBasePath;
    }

    public static TextureRegion createFromAsset(BitmapTextureAtlas atlas, Context context, String assetPath,
            int x, int y) {
        String path = assetBasePath + assetPath;
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        // A missing or non-image asset throws here, unlike AndEngine, which logs a failed open and
        // goes on without a size check.
        try (InputStream in = context.getAssets().open(path)) {
            BitmapFactory.decodeStream(in, null, bounds);
        } catch (IOException e) {
            throw new IllegalArgumentException("cannot open asset " + path, e);
        }
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            throw new IllegalArgumentException("asset " + path + " is not an image");
        }
        return TextureRegionFactory.createFromSource(atlas,
                new AssetBitmapTextureAtlasSource(path, bounds.outWidth, bounds.outHeight), x, y);
    }
}
