/*
 * Abstract base for particle systems that react to touches. It fixes the system's own position at
 * 0,0 and passes the emitter, spawn rate and particle cap to BatchedSpriteParticleSystem.
 * Subclasses must supply both touch methods.
 */
package com.ralnoren.jesus.live.wallpaper;

import android.view.MotionEvent;

import org.andengine.entity.particle.BatchedSpriteParticleSystem;
import org.andengine.entity.particle.emitter.IParticleEmitter;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public abstract  class Touch extends BatchedSpriteParticleSystem {
    
    public Touch(final IParticleEmitter pParticleEmitter, final float pRateMinimum, final float pRateMaximum, final int pParticlesMaximum, final ITextureRegion pTextureRegion, final VertexBufferObjectManager pVertexBufferObjectManager) {
        // With the system at 0,0, emitter coordinates and the touch points given to subclasses are
        // in the same space.
        super(0, 0, pParticleEmitter, pRateMinimum, pRateMaximum, pParticlesMaximum, pTextureRegion, pVertexBufferObjectManager);
    }
    /**
     * Takes a point in the same space as the emitter.
     */
    public abstract void touch(float x,float y);
    public abstract void touch(final MotionEvent pSceneTouchEvent);
 

}
