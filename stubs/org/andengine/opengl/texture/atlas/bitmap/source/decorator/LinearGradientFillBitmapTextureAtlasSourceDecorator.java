// Stand-in for AndEngine's linear gradient decorator: keeps the gradient's colours and direction over
// the size of the source it decorates; nothing is painted.
package org.andengine.opengl.texture.atlas.bitmap.source.decorator;

import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;
import org.andengine.opengl.texture.atlas.bitmap.source.decorator.shape.RectangleBitmapTextureAtlasSourceDecoratorShape;

public class LinearGradientFillBitmapTextureAtlasSourceDecorator implements IBitmapTextureAtlasSource {
    public enum LinearGradientDirection {
        BOTTOM_TO_TOP, TOP_TO_BOTTOM
    }

    private final IBitmapTextureAtlasSource source;
    private final int fromColor, toColor;
    private final LinearGradientDirection direction;

    /**
     * The shape argument is ignored and nothing is painted, unlike AndEngine, whose decorator
     * draws the gradient in that shape over the source's bitmap.
     */
    public LinearGradientFillBitmapTextureAtlasSourceDecorator(IBitmapTextureAtlasSource source,
            RectangleBitmapTextureAtlasSourceDecoratorShape shape, int fromColor, int toColor,
            LinearGradientDirection direction) {
        this.source = source;
        this.fromColor = fromColor;
        this.toColor = toColor;
        this.direction = direction;
    }

    public int getFromColor() {
        return fromColor;
    }

    public int getToColor() {
        return toColor;
    }

    public LinearGradientDirection getDirection() {
        return direction;
    }

    @Override
    public int getTextureWidth() {
        return source.getTextureWidth();
    }

    @Override
    public int getTextureHeight() {
        return source.getTextureHeight();
    }
}
