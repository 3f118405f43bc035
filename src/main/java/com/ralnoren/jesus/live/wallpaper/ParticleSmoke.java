/*
 * A thin, tall column of smoke is emitted at a fixed 60 particles per second, up to 150 at once.
 * Each particle starts invisible with additive blending and random rotation, fades in over its
 * first second and fades out from second 5 to 6, when it expires. pref_fire_color values 0, 1 and
 * 2 choose a color ramp, and any other value stays white. touch sets an x scatter speed on
 * particles near a point, and getRandomBoolean draws from one lazily created Random shared by the
 * class.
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

public class ParticleSmoke extends BatchedSpriteParticleSystem {
	public static Random rand = null;

	/**
	 * Attenuation of scatering speed
	 */
	private final float SCATER_SPEED_ATENUATION = 0.01f;

	public ParticleSmoke(boolean direction, float pX, float pY,
			ITextureRegion pTextureRegion,
			VertexBufferObjectManager pVertexBufferObjectManager, float scr,
			float screenHeight, int pref_fire_color, int scaleBase) {

		
		// The emitter area is 1.85% of scr wide and 65.8% of screenHeight tall around (pX, pY),
		// for example about 20 x 1263 px for 1080 x 1920.
		super(new RectangleParticleEmitter(pX, pY, .0185f * scr,
				.657724f * screenHeight), 60, 60, 150, pTextureRegion,
				pVertexBufferObjectManager);

		// A scaleBase of 576 gives a start scale of 1.0, which the later modifier grows to
		// scaleBase/500, about 1.15, over 5 seconds.
		addParticleInitializer(new ScaleParticleInitializer<UncoloredSprite>(
				scaleBase / 576f));
		addParticleInitializer(new AlphaParticleInitializer<UncoloredSprite>(0));
		// GL_ONE as the destination factor adds colors, so overlapping puffs brighten instead of
		// hiding each other.
		addParticleInitializer(new BlendFunctionParticleInitializer<UncoloredSprite>(
				GLES20.GL_SRC_ALPHA, GLES20.GL_ONE));
		// Vertical velocity is always negative, between -20 and -10, and horizontal velocity spans
		// -10 to 10.
		addParticleInitializer(new VelocityParticleInitializer<UncoloredSprite>(
				-10f, 10f, -20f, -10f));
		addParticleInitializer(new RotationParticleInitializer<UncoloredSprite>(
				0f, 360f));
		addParticleInitializer(new ExpireParticleInitializer<UncoloredSprite>(6f));

		// Modifiers take time range then from/to red, green and blue. For 0 the puff goes from
		// white to (1, 0.8, 0) over 0–3 s, holds, then returns to white over 4–6 s.
		if (pref_fire_color == 0) {
			addParticleInitializer(new ColorParticleInitializer<UncoloredSprite>(
					1f, 1f, 1f));
			addParticleModifier(new ColorParticleModifier<UncoloredSprite>(0f, 3f,
					1f, 1f, 1f, 0.8f, 1f, 0f));
			addParticleModifier(new ColorParticleModifier<UncoloredSprite>(4f, 6f,
					1f, 1f, 0.8f, 1f, 0f, 1f));
		} else if (pref_fire_color == 1) {
			addParticleInitializer(new ColorParticleInitializer<UncoloredSprite>(
					1f, 1f, 1f));
			// Value 1 moves toward (0, 0.5, 1), and value 2 below moves toward (1, 0.5, 0), with
			// the same timing.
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

		// These two alpha ramps frame the 6 second lifetime set by ExpireParticleInitializer.
		addParticleModifier(new AlphaParticleModifier<UncoloredSprite>(0.0f, 1.0f,
				0.0f, 1));
		addParticleModifier(new AlphaParticleModifier<UncoloredSprite>(5.0f, 6.0f,
				1, 0.0f));
		
		
		
	}

	public void touch(float x, float y) {

		Particle<UncoloredSprite> pParticle[];
		float particle_x, particle_y, particle_width, particle_height;

		pParticle = mParticles;
		// Only the first mParticlesAlive entries of mParticles are live, so the loop stops there.
		for (int i = mParticlesAlive - 1; i >= 0; i--) {
			particle_x = pParticle[i].getEntity().getX();
			particle_y = pParticle[i].getEntity().getY();

			
			particle_width = pParticle[i].getEntity().getWidth() * pParticle[i].getEntity().getScaleX();
			particle_height = pParticle[i].getEntity().getHeight() * pParticle[i].getEntity().getScaleY();
			
			// Hits count when the point is within one scaled sprite size on both axes; for a 64 px
			// sprite at scale 1, that is less than 64 px each way.
			if ((Math.abs(x - particle_x) < particle_width)
					&& (Math.abs(y - particle_y) < particle_height)) {
				// Only the x scatter speed is set, to +1 when the touch is at or right of the
				// particle and to -1 otherwise.
				if (x >= particle_x)
					pParticle[i].scater_speed_x = 1;
				else
					pParticle[i].scater_speed_x = -1;
			}
		}
	}

	public static boolean getRandomBoolean() {
		// The Random is created on first use and then shared by every ParticleSmoke instance.
		if (rand == null)
			rand = new Random();

		return rand.nextBoolean();
	}
}
