// Stand-in for AndEngine's IUpdateHandler: called by the engine on each frame.
package org.andengine.engine.handler;

public interface IUpdateHandler {
    void onUpdate(float secondsElapsed);

    void reset();
}
