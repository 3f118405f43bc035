// Stand-in for AndEngine's IBitmapTextureAtlasSource: something of a given size placed in an atlas.
package org.andengine.opengl.texture.atlas.bitmap.source;

public interface IBitmapTextureAtlasSource {
    int getTextureWidth();

    int getTextureHeight();
}
