// Stand-in for AndEngine's GLState: no GL state exists here, since nothing is drawn.
package org.andengine.opengl.util;

public class GLState {
}
