/*
 * A wide, shallow band of smoke is emitted at 60 particles per second, up to 150 alive, with slow
 * sideways drift and vertical velocity in either direction. Particles start transparent, blend
 * additively, rotate randomly and live 6 seconds, fading in during the first second and out during
 * the last. pref_fire_color 0, 1 or 2 adds a two-stage tint that returns to white, and other
 * values leave them white. touch nudges particles under a point sideways through their scatter
 * speed.
 */
package com.ralnoren.jesus.live.wallpaper;

import android.opengl.GLES20;

import java.util.Random;

import org.andengine.entity.particle.BatchedSpriteParticleSystem;
import org.andengine.entity.particle.Particle;
import org.andengine.entity.particle.emitter.RectangleParticleEmitter;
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

public class ParticleSmoke1 extends BatchedSpriteParticleSystem {
	public static Random rand = null;

	/**
	 * Attenuation of scatering speed
	 */
	private final float SCATER_SPEED_ATENUATION = 0.01f;

	public ParticleSmoke1(boolean direction, float pX, float pY,
			ITextureRegion pTextureRegion,
			VertexBufferObjectManager pVertexBufferObjectManager, float scr,
			float screenHeight, int pref_fire_color, int scaleBase) {

		// The emitter area is 40.51% of scr wide and 5.64% of screenHeight tall, for example about
		// 437 x 108 px for 1080 x 1920.
		super(new RectangleParticleEmitter(pX, pY, .4051f * scr,
				0.0564f * screenHeight), 60, 60, 150, pTextureRegion,
				pVertexBufferObjectManager);

		
		
		// Start scale is scaleBase/576, which the scale modifier raises to scaleBase/500 by second
		// 5.
		addParticleInitializer(new ScaleParticleInitializer<UncoloredSprite>(
				scaleBase / 576f));
		addParticleInitializer(new AlphaParticleInitializer<UncoloredSprite>(0));
		addParticleInitializer(new BlendFunctionParticleInitializer<UncoloredSprite>(
				GLES20.GL_SRC_ALPHA, GLES20.GL_ONE));

		// Horizontal speed is limited to ±2 and vertical speed spans -10 to 10, so particles
		// spread up or down more than sideways.
		addParticleInitializer(new VelocityParticleInitializer<UncoloredSprite>(
				-2f, 2f, -10f, 10f));
		addParticleInitializer(new RotationParticleInitializer<UncoloredSprite>(
				0f, 360f));
		addParticleInitializer(new ExpireParticleInitializer<UncoloredSprite>(6f));

		// Each color choice ramps away from white over 0–3 s, holds until 4 s, and ramps back to
		// white by 6 s, matching the expiry time.
		if (pref_fire_color == 0) {
			addParticleInitializer(new ColorParticleInitializer<UncoloredSprite>(
					1f, 1f, 1f));
			addParticleModifier(new ColorParticleModifier<UncoloredSprite>(0f, 3f,
					1f, 1f, 1f, 0.8f, 1f, 0f));
			addParticleModifier(new ColorParticleModifier<UncoloredSprite>(4f, 6f,
					1f, 1f, 0.8f, 1f, 0f, 1f));
		} else if (pref_fire_color == 1) {
			// Value 1 heads toward (0, 0.5, 1), and value 2 below toward (1, 0.5, 0).
			addParticleInitializer(new ColorParticleInitializer<UncoloredSprite>(
					1f, 1f, 1f));
			addParticleModifier(new ColorParticleModifier<UncoloredSprite>(0f, 3f,
					1f, 0f, 1f, 0.5f, 1f, 1f));
			addParticleModifier(new ColorParticleModifier<UncoloredSprite>(4f, 6f,
					0f, 1f, 0.5f, 1f, 1f, 1f));
		} else if (pref_fire_color == 2) {
			addParticleInitializer(new ColorParticleInitializer<UncoloredSprite>(
					1f, 1f, 1f));
			addParticleModifier(new ColorParticleModifier<UncoloredSprite>(0f, 3f,
					1f, 1f, 1f, 0.5f, 1f, 0f));
			addParticleModifier(new ColorParticleModifier<UncoloredSprite>(4f, 6f,
					1f, 1f, 0.5f, 1f, 0f, 1f));
		} else {
			addParticleInitializer(new ColorParticleInitializer<UncoloredSprite>(
					1f, 1f, 1f));
		}

		addParticleModifier(new ScaleParticleModifier<UncoloredSprite>(0.0f, 5.0f,
				scaleBase / 576f, scaleBase / 500f));

		// Alpha ramps up 0 to 1 in the first second and back to 0 from 5 to 6 s.
		addParticleModifier(new AlphaParticleModifier<UncoloredSprite>(0.0f, 1.0f,
				0.0f, 1));
		addParticleModifier(new AlphaParticleModifier<UncoloredSprite>(5.0f, 6.0f,
				1, 0.0f));
		
		
		
	}

	public void touch(float x, float y) {

		Particle<UncoloredSprite> pParticle[];
		float particle_x, particle_y, particle_width, particle_height;

		pParticle = mParticles;
		// Walks live particles from the last index down to 0, the range mParticlesAlive marks as
		// live in mParticles.
		for (int i = mParticlesAlive - 1; i >= 0; i--) {
			particle_x = pParticle[i].getEntity().getX();
			particle_y = pParticle[i].getEntity().getY();

			
			particle_width = pParticle[i].getEntity().getWidth() * pParticle[i].getEntity().getScaleX();
			particle_height = pParticle[i].getEntity().getHeight() * pParticle[i].getEntity().getScaleY();
			
			// The hit box uses the sprite's size times its current scale, so particles grown by
			// the scale modifier react from farther away.
			if ((Math.abs(x - particle_x) < particle_width)
					&& (Math.abs(y - particle_y) < particle_height)) {
				// The sign of the x scatter speed is +1 when the touch is at or right of the
				// particle's x and -1 otherwise; y is left unchanged.
				if (x >= particle_x)
					pParticle[i].scater_speed_x = 1;
				else
					pParticle[i].scater_speed_x = -1;
			}
		}
	}

	public static boolean getRandomBoolean() {
		// Lazily created, this single Random serves every ParticleSmoke1 instance.
		if (rand == null)
			rand = new Random();

		return rand.nextBoolean();
	}
}
