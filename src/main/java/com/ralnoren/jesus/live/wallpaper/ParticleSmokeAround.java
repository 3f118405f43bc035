/*
 * Builds a smoke particle system whose emitter is the outline of a rectangle at the given
 * position, emitter_width wide and 95% of screen_height tall. Each particle fades in over its
 * first second, grows slightly, fades out from second 5 to 6 and expires at 6 seconds.
 * pref_fire_color picks how its color shifts over that life. touch() marks particles whose box
 * contains a point with a sideways scater_speed_x of 1 or -1.
 */
package com.ralnoren.jesus.live.wallpaper;

import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

import org.andengine.entity.particle.BatchedSpriteParticleSystem;
import org.andengine.entity.particle.Particle;
import org.andengine.entity.particle.emitter.RectangleOutlineParticleEmitter;
import org.andengine.entity.particle.initializer.AlphaParticleInitializer;
import org.andengine.entity.particle.initializer.BlendFunctionParticleInitializer;
import org.andengine.entity.particle.initializer.ColorParticleInitializer;
import org.andengine.entity.particle.initializer.RotationParticleInitializer;
import org.andengine.entity.particle.initializer.ScaleParticleInitializer;
import org.andengine.entity.particle.initializer.VelocityParticleInitializer;
import org.andengine.entity.particle.modifier.AlphaParticleModifier;
import org.andengine.entity.particle.modifier.ColorParticleModifier;
import org.andengine.entity.particle.modifier.ExpireParticleInitializer;
import org.andengine.entity.particle.modifier.ScaleParticleModifier;
import org.andengine.entity.sprite.UncoloredSprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class ParticleSmokeAround extends BatchedSpriteParticleSystem{
	private final float	SCATER_SPEED_ATENUATION	=0.01f;

	public ParticleSmokeAround(boolean ground,float particle_posX, float particle_posY, ITextureRegion pTextureRegion,
			VertexBufferObjectManager pVertexBufferObjectManager, float emitter_width,float emitter_height, int pref_fire_color,int screen_height) {
		// The rate is a steady 60 per second with at most 500 alive, so with a 6 second life about
		// 360 are alive at once, below the cap.
		super(new RectangleOutlineParticleEmitter(particle_posX, particle_posY, emitter_width, screen_height*0.95f), 60, 60, 500,
				pTextureRegion, pVertexBufferObjectManager);
		/* Set Scale */
		addParticleInitializer(new ScaleParticleInitializer<UncoloredSprite>(screen_height/576f));

		/* Set alpha - starts transparent */
		addParticleInitializer(new AlphaParticleInitializer<UncoloredSprite>(0));

		/* BlendFunction for overlapped transparency  */
		addParticleInitializer(new BlendFunctionParticleInitializer<UncoloredSprite>(GL10.GL_SRC_ALPHA, GL10.GL_ONE));
		/* Speed & Direction */
		addParticleInitializer(new VelocityParticleInitializer<UncoloredSprite>(-10,10,-20,-10));

		// Rotation range
		addParticleInitializer(new RotationParticleInitializer<UncoloredSprite>(0, 360));

		/* Expire in 6 seconds */
		addParticleInitializer(new ExpireParticleInitializer<UncoloredSprite>(6));
		/* Color Modifier */
		if (pref_fire_color==0){
		// ColorParticleModifier takes a from and to time, then from and to values for red, green
		// and blue. For 0, blue goes from 1 to 0 and green from 1 to 0.8 over 0 to 3 s. The color
		// holds from 3 to 4 s, and both return to 1 from 4 to 6 s, so the particle ends white
		// again.
		addParticleInitializer(new ColorParticleInitializer<UncoloredSprite>(1, 1, 1));
			addParticleModifier(new ColorParticleModifier<UncoloredSprite>(0f, 3f, 1, 1, 1, 0.8f, 1, 0));
			addParticleModifier(new ColorParticleModifier<UncoloredSprite>(4f, 6f, 1, 1, 0.8f, 1, 0, 1));}
		else if (pref_fire_color==1){
		addParticleInitializer(new ColorParticleInitializer<UncoloredSprite>(1, 1, 1));
			// For 1, red drops from 1 to 0 and green to 0.5 while blue stays 1, then both come
			// back from 4 to 6 s.
			addParticleModifier(new ColorParticleModifier<UncoloredSprite>(0f, 3f, 1, 0, 1, 0.5f, 1, 1));
			addParticleModifier(new ColorParticleModifier<UncoloredSprite>(4f, 6f, 0, 1, 0.5f, 1, 1, 1));}
		else if (pref_fire_color==2){
			addParticleInitializer(new ColorParticleInitializer<UncoloredSprite>(1, 1, 1));
				// For 2, green drops to 0.5 and blue to 0 with red at 1, then both come back. Any
				// other value keeps white with no color modifier.
				addParticleModifier(new ColorParticleModifier<UncoloredSprite>(0f, 3f, 1, 1, 1, 0.5f, 1, 0));
				addParticleModifier(new ColorParticleModifier<UncoloredSprite>(4f, 6f, 1, 1, 0.5f, 1, 0, 1));}
		else addParticleInitializer(new ColorParticleInitializer<UncoloredSprite>(1, 1, 1));

		/* Scale Modifier  */
		addParticleModifier(new ScaleParticleModifier<UncoloredSprite>(0, 5, screen_height/576f,screen_height/500f));
		/* Alpha Modifier  */
		addParticleModifier(new AlphaParticleModifier<UncoloredSprite>(0, 1, 0, 1));
		// Fading to 0 from 5 to 6 s means a particle is invisible when it expires at 6 s, so it
		// never vanishes abruptly.
		addParticleModifier(new AlphaParticleModifier<UncoloredSprite>(5, 6, 1, 0));
	}

	//scater
	public void touch(final float pX,final float pY){
		// Alive particles fill the array from index 0, so walking down from mParticlesAlive - 1
		// visits each live one. The hit box reaches one scaled width and height to each side of
		// the entity position. A 32 unit sprite at scale 2 is hit when the point lies within 64
		// units on both axes. A point at or right of x gives 1, else -1.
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
	 * One Random shared by every instance of the class, created on the first call to
	 * getRandomBoolean.
	 */
	public static Random rand = null;
	public static boolean getRandomBoolean() {
		if(rand==null)rand= new Random();
		return rand.nextBoolean();
	}
}
