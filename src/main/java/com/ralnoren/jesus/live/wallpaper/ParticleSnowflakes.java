/*
 * Builds a snow particle system, white when snowflakes is true and grey otherwise, that spawns in
 * a rectangle sized from snowflake_width. Each particle lives 2.5 seconds, grows from nothing
 * during its first second, fades and turns steadily. touch() gives particles near a point a
 * sideways speed of 1 or -1. The second custom modifier then moves the particle's x by that speed
 * on each update and shrinks it toward zero.
 */
package com.ralnoren.jesus.live.wallpaper;

import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

import org.andengine.entity.particle.BatchedSpriteParticleSystem;
import org.andengine.entity.particle.Particle;
import org.andengine.entity.particle.emitter.RectangleParticleEmitter;
import org.andengine.entity.particle.initializer.AccelerationParticleInitializer;
import org.andengine.entity.particle.initializer.AlphaParticleInitializer;
import org.andengine.entity.particle.initializer.BlendFunctionParticleInitializer;
import org.andengine.entity.particle.initializer.ColorParticleInitializer;
import org.andengine.entity.particle.initializer.VelocityParticleInitializer;
import org.andengine.entity.particle.modifier.AlphaParticleModifier;
import org.andengine.entity.particle.modifier.ExpireParticleInitializer;
import org.andengine.entity.particle.modifier.IParticleModifier;
import org.andengine.entity.particle.modifier.ScaleParticleModifier;
import org.andengine.entity.sprite.UncoloredSprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class ParticleSnowflakes extends BatchedSpriteParticleSystem {
	/**
	 * The touch speed of 1 loses 0.01 per update, so a pushed flake drifts for about 100 updates
	 * and travels roughly 50 units in total.
	 */
	private final float	SCATER_SPEED_ATENUATION	=0.01f;

	public ParticleSnowflakes(boolean snowflakes, float particle_posX, float particle_posY, ITextureRegion pTextureRegion,
			VertexBufferObjectManager pVertexBufferObjectManager,float snowflake_width,int screen_x) {
		// The emitter size scales with snowflake_width; with 1000 it is 501.5 by 19.175 units. The
		// rate is 50 to 75 per second with at most 600 alive; at 75/s for 2.5 s, about 188 are
		// alive.
		super(new RectangleParticleEmitter(particle_posX, particle_posY, 0.5015f*snowflake_width,0.019175f*snowflake_width), 50, 75, 600,
				pTextureRegion, pVertexBufferObjectManager);

		// This sets additive blending for the whole batch; the per-particle initializer below sets
		// a different pair on each entity.
		setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE);

		/* Color preset (white or grey) */
		if (snowflakes) addParticleInitializer(new ColorParticleInitializer<UncoloredSprite>(1, 1, 1));
		else addParticleInitializer(new ColorParticleInitializer<UncoloredSprite>(0.4f, 0.4f, 0.4f));

		/* Expire in 2.5 seconds */
		addParticleInitializer(new ExpireParticleInitializer<UncoloredSprite>(2.5f));

		/* BlendFunction for overlapped transparency  */
		addParticleInitializer(new BlendFunctionParticleInitializer<UncoloredSprite>(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA));

		/* Speed & Direction */
		addParticleInitializer(new VelocityParticleInitializer<UncoloredSprite>(25, -25));

		/* Initial alpha */
		addParticleInitializer(new AlphaParticleInitializer<UncoloredSprite>(1));

		/* Acceleration in x -25 to 25 and y -25 to -40 */
		addParticleInitializer(new AccelerationParticleInitializer<UncoloredSprite>(-25, 25, -25, -40));

		/* Alpha Modifier (first second) */
		addParticleModifier(new AlphaParticleModifier<UncoloredSprite>(0, 1, 0.2f, 0.8f));

		/* Alpha Modifier (from 1 to 2.5 seconds) */
		addParticleModifier(new AlphaParticleModifier<UncoloredSprite>(1f, 2.5f, 0.8f, 0.0f));

		/* Scale Modifier (first second) */
		addParticleModifier(new ScaleParticleModifier<UncoloredSprite>(0f, 1f, 0, 1));

		// Rotation for the snow
		addParticleModifier(new IParticleModifier<UncoloredSprite>() {

			@Override
			public void onInitializeParticle(Particle<UncoloredSprite> pParticle) {
				// A random flag is stored on each particle when it spawns.
				pParticle.valueb1 = getRandomBoolean();
			}

			@Override
			public void onUpdateParticle(Particle<UncoloredSprite> pParticle) {
                // Rotation grows by one degree on each update, so spin speed follows the update
                // rate.
                float deg = pParticle.getEntity().getRotation() + 1;
				if (pParticle.valueb1)
					pParticle.getEntity().setRotation(deg);
				else
                    pParticle.getEntity().setRotation(deg);
			}
		});
		addParticleModifier(new IParticleModifier<UncoloredSprite>() {
			@Override
			public void onInitializeParticle(Particle<UncoloredSprite> pParticle) {
				 // Particle objects are reused when new ones spawn, so this clears any push left
				 // from an earlier life.
				 pParticle.scater_speed_x=0;
			}
			@Override
			public void onUpdateParticle(Particle<UncoloredSprite> pParticle) {
				 // Particles that were never touched skip the work; only x changes, and y is
				 // written back unchanged.
				 if (pParticle.scater_speed_x !=0) {
					 UncoloredSprite pEntity = pParticle.getEntity();
				        float x = pEntity.getX();
				        float y = pEntity.getY();
				        
				     x = x + pParticle.scater_speed_x;
				    if ( pParticle.scater_speed_x >0)  pParticle.scater_speed_x= pParticle.scater_speed_x-SCATER_SPEED_ATENUATION;
				    if ( pParticle.scater_speed_x < 0)  pParticle.scater_speed_x= pParticle.scater_speed_x+SCATER_SPEED_ATENUATION;
				    // Float steps of 0.01 rarely land on exactly 0, so any value under one step is
				    // snapped to 0. This ends the drift and stops the check above.
				    if ( (pParticle.scater_speed_x < SCATER_SPEED_ATENUATION &&  pParticle.scater_speed_x > -SCATER_SPEED_ATENUATION))  pParticle.scater_speed_x=0;
				    
				     pEntity.setPosition(x, y);
					}

			}
			});
	}
	
	//scater
	public void touch(final float pX,final float pY){
		// Same hit test as the smoke system. A point at or right of the particle's x gives 1 and
		// pushes it right; otherwise it gets -1.
		Particle<UncoloredSprite> particles[] = this.mParticles;
		   for (int i = this.mParticlesAlive - 1; i >= 0; i--) {
		      float x = particles[i].getEntity().getX();
		      float y = particles[i].getEntity().getY();
		      float width = particles[i].getEntity().getWidth()*particles[i].getEntity().getScaleX();
		      float height = particles[i].getEntity().getHeight()*particles[i].getEntity().getScaleY();
		      if ((Math.abs(pX - x) < width) && (Math.abs(pY - y) < height)) {
		        if(pX>=x)particles[i].scater_speed_x=1;
		        else particles[i].scater_speed_x=-1;
		      }
		    }

	}
	
	/**
	 * One Random shared by all instances, created on the first getRandomBoolean call and used to
	 * pick each flake's flag.
	 */
	public static Random rand = null;

	public static boolean getRandomBoolean() {
		if(rand==null)rand = new Random();
		return rand.nextBoolean();
	}
}
