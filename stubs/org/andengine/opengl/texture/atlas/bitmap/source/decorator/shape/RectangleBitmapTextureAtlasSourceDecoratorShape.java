// Stand-in for AndEngine's rectangle decorator shape: the whole source is filled.
package org.andengine.opengl.texture.atlas.bitmap.source.decorator.shape;

public class RectangleBitmapTextureAtlasSourceDecoratorShape {
}
