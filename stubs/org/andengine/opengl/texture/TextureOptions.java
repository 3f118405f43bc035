// Stand-in for AndEngine's TextureOptions: the filtering choices, named only.
package org.andengine.opengl.texture;

public enum TextureOptions {
    NEAREST, BILINEAR_PREMULTIPLYALPHA
}
