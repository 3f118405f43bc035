// Stand-in for AndEngine's TextureRegionFactory: places a source in an atlas and returns its region.
package org.andengine.opengl.texture.region;

import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;

public class TextureRegionFactory {
    public static TextureRegion createFromSource(BitmapTextureAtlas atlas, IBitmapTextureAtlasSource source,
            int x, int y) {
        atlas.addTextureAtlasSource(source, x, y);
        return new TextureRegion(atlas, x, y, source.getTextureWidth(), source.getTextureHeight());
    }
}
