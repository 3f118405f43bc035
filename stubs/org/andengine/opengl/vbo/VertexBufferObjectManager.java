// Stand-in for AndEngine's VertexBufferObjectManager: a plain holder, since nothing is drawn.
package org.andengine.opengl.vbo;

public class VertexBufferObjectManager {
}
