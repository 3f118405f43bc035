// Stand-in for AndEngine's Engine: keeps the scene and the update handlers; a frame runs the runnables
// queued for the update thread, then the handlers, then updates the scene. No renderer: nothing is drawn.
package org.andengine.engine;

import java.util.ArrayList;
import java.util.List;

import org.andengine.engine.camera.SmoothCamera;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.scene.Scene;

/**
 * Takes seconds and never updates the camera; AndEngine's Engine updates the camera each frame,
 * which is what lets a real SmoothCamera ease toward its target.
 */
public class Engine {
    private final EngineOptions engineOptions;
    private final List<IUpdateHandler> updateHandlers = new ArrayList<IUpdateHandler>();
    private final List<Runnable> updateThreadRunnables = new ArrayList<Runnable>();
    private Scene scene;

    public Engine(EngineOptions engineOptions) {
        this.engineOptions = engineOptions;
    }

    public SmoothCamera getCamera() {
        return engineOptions.getCamera();
    }

    public Scene getScene() {
        return scene;
    }

    public void setScene(Scene scene) {
        this.scene = scene;
    }

    public void registerUpdateHandler(IUpdateHandler updateHandler) {
        updateHandlers.add(updateHandler);
    }

    public void runOnUpdateThread(Runnable runnable) {
        synchronized (updateThreadRunnables) {
            updateThreadRunnables.add(runnable);
        }
    }

    public void onUpdate(float secondsElapsed) {
        List<Runnable> runnables;
        synchronized (updateThreadRunnables) {
            runnables = new ArrayList<Runnable>(updateThreadRunnables);
            updateThreadRunnables.clear();
        }
        for (Runnable runnable : runnables) {
            runnable.run();
        }
        for (IUpdateHandler handler : new ArrayList<IUpdateHandler>(updateHandlers)) {
            handler.onUpdate(secondsElapsed);
        }
        if (scene != null) {
            scene.onUpdate(secondsElapsed);
        }
    }
}
