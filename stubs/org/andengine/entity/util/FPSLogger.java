// Stand-in for AndEngine's FPSLogger: an update handler with nothing of its own to do.
package org.andengine.entity.util;

import org.andengine.engine.handler.IUpdateHandler;

public class FPSLogger implements IUpdateHandler {
    @Override
    public void onUpdate(float secondsElapsed) {
    }

    @Override
    public void reset() {
    }
}
