// Stand-in for AndEngine's TextureManager: a plain holder, since no texture reaches a GPU.
package org.andengine.opengl.texture;

public class TextureManager {
}
