/*
 * Touch system that sprays colored sparks where the screen was last touched. Its emitter is parked
 * at -1000,-1000, so particles are emitted there all the time. touch(x, y) records the point and
 * time, and the custom initializer moves each new particle to that point while the touch is under
 * 300 ms old. Sparks live 3 seconds and get a random velocity and scale, so a drag that keeps
 * calling touch leaves a trail.
 */
package com.ralnoren.jesus.live.wallpaper;

import android.graphics.Color;
import android.view.MotionEvent;

import java.util.Random;

import org.andengine.entity.particle.Particle;
import org.andengine.entity.particle.emitter.PointParticleEmitter;
import org.andengine.entity.particle.initializer.ColorParticleInitializer;
import org.andengine.entity.particle.initializer.IParticleInitializer;
import org.andengine.entity.particle.initializer.ScaleParticleInitializer;
import org.andengine.entity.particle.initializer.VelocityParticleInitializer;
import org.andengine.entity.particle.modifier.ExpireParticleInitializer;
import org.andengine.entity.sprite.UncoloredSprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class TouchShine extends Touch {
    /**
     * Milliseconds after the last touch during which new particles are placed at the touch point.
     */
    final long MAXNOTTOUCH= 300;
    final float SPEED=50;
	/**
	 * Written by touch and read by the initializer when each particle spawns.
	 */
	long wasTouch;
    float x;
    float y; 
	Random	r=new Random();
	public TouchShine(final float screenWidth,
            final ITextureRegion pTextureRegion,
            final VertexBufferObjectManager pVertexBufferObjectManager,int pref_colors) {
		
		// At up to 120 per second for 3 seconds, at most about 360 are alive, below the cap of
		// 800.
		super(new PointParticleEmitter(- 1000, - 1000), 90, 120, 800, pTextureRegion, pVertexBufferObjectManager);
		// screenWidth divided by itself is 1, so scale is 0.5 for any nonzero value and the
		// scale ranges from 0.25 to 2.5. Zero gives NaN.
		float scale=screenWidth/(screenWidth)/2;
		// Color channels range 0 to 255 and are divided by 256, so 255 becomes about 0.996.
		this.addParticleInitializer(new ColorParticleInitializer<UncoloredSprite>(Color.red(pref_colors)/256f, Color.green(pref_colors)/256f, Color.blue(pref_colors)/256f));
        this.addParticleInitializer(new ExpireParticleInitializer<UncoloredSprite>(3f));
        this.addParticleInitializer(new VelocityParticleInitializer<UncoloredSprite>(-60, 60, -60, 60));
        this.addParticleInitializer(new ScaleParticleInitializer<UncoloredSprite>( scale*0.5f,  scale*5));
        // New particles start at the last touch point while the touch is recent
        this.addParticleInitializer(new IParticleInitializer<UncoloredSprite>() {

			@Override
			public void onInitializeParticle(
					Particle<UncoloredSprite> pParticle) {
				// With a touch at time 1000 ms, a particle spawned at 1250 ms is moved to the
				// touch point. One spawned at 1300 ms stays at the parked emitter.
				if(System.currentTimeMillis() - wasTouch < MAXNOTTOUCH){
				pParticle.getEntity().setPosition(x, y);	}
			}
		});
        
	}

	@Override
	public void touch(float pX, float pY) {
		 // The time must be refreshed on every call, because each new touch reopens the 300 ms
		 // window for spawning at x and y.
		 wasTouch = System.currentTimeMillis();
         x = pX;
         y = pY;	
	}
	/**
	 * This overload does nothing; only touch(x, y) moves where particles spawn.
	 */
	@Override
	public void touch(MotionEvent pSceneTouchEvent) {
		
	}

}
