/*
 * Builds a slow sun-ray system that spawns at a single point beside the sun. Each ray starts at a
 * random angle, grows from scale 0 to 10 while fading in to 0.28 alpha over 4 seconds, then fades
 * out over the next 4 and expires. A custom modifier keeps turning each ray a little on every
 * update.
 */
package com.ralnoren.jesus.live.wallpaper;

import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

import org.andengine.entity.particle.BatchedSpriteParticleSystem;
import org.andengine.entity.particle.Particle;
import org.andengine.entity.particle.emitter.PointParticleEmitter;
import org.andengine.entity.particle.initializer.BlendFunctionParticleInitializer;
import org.andengine.entity.particle.initializer.ColorParticleInitializer;
import org.andengine.entity.particle.initializer.RotationParticleInitializer;
import org.andengine.entity.particle.modifier.AlphaParticleModifier;
import org.andengine.entity.particle.modifier.ExpireParticleInitializer;
import org.andengine.entity.particle.modifier.IParticleModifier;
import org.andengine.entity.particle.modifier.ScaleParticleModifier;
import org.andengine.entity.sprite.UncoloredSprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class ParticleSunRays extends BatchedSpriteParticleSystem {

	public ParticleSunRays(float sun_posX, float sun_posY, ITextureRegion pTextureRegion,VertexBufferObjectManager pVertexBufferObjectManager,float sunray_width)
	{
		// The system sits at 0,0, so the emitter point is used as given, sunray_width to the left
		// of the sun. The rate is 0.5 to 2 per second with at most 200 alive.
		super(0, 0, new PointParticleEmitter(sun_posX-sunray_width, sun_posY), 0.5f, 2f, 200, pTextureRegion, pVertexBufferObjectManager);

		// GL_ONE with GL_ONE_MINUS_SRC_ALPHA adds the source color unscaled and dims the
		// background by the source alpha, the usual pairing for premultiplied-alpha textures.
		setBlendFunction(GL10.GL_ONE,GL10.GL_ONE_MINUS_SRC_ALPHA);

		// With 0.5 to 2 spawns per second and an 8 second life, roughly 4 to 16 rays are alive at
		// once.
		addParticleInitializer(new ExpireParticleInitializer<UncoloredSprite>(8f)); // expire in 8 seconds

		addParticleInitializer(new ColorParticleInitializer<UncoloredSprite>(1, 1, 1)); // color white

		// The start angle is random between -360 and 360 degrees, so overlapping rays point
		// different ways.
		addParticleInitializer(new RotationParticleInitializer<UncoloredSprite>(-360, 360));

		addParticleInitializer(new BlendFunctionParticleInitializer<UncoloredSprite>(GL10.GL_ONE,GL10.GL_ONE_MINUS_SRC_ALPHA)); //Transparent overlaps

		addParticleModifier(new AlphaParticleModifier<UncoloredSprite>(0, 4, 0.0f, 0.28f)); //Alpha

		addParticleModifier(new AlphaParticleModifier<UncoloredSprite>(4, 8, 0.28f, 0.0f)); //Alpha

		// The scale reaches 10 at 4 s and then holds at 10 until expiry while the ray fades.
		addParticleModifier(new ScaleParticleModifier<UncoloredSprite>(0, 4f, 0f, 10));

		// Nothing is set per particle at spawn; the modifier only rotates on update.
		addParticleModifier(new IParticleModifier<UncoloredSprite>() {
			@Override
			public void onInitializeParticle(Particle<UncoloredSprite> pParticle) { }

			@Override
			public void onUpdateParticle(Particle<UncoloredSprite> pParticle) {
				// At 0.1 degree per update, a system updated 60 times a second turns each ray
				// about 6 degrees a second.
				pParticle.getEntity().setRotation(pParticle.getEntity().getRotation()+0.1f); //Rotate
			}
		});
	}
	/**
	 * One Random shared by every instance, created lazily on the first getRandomBoolean call.
	 */
	public static Random rand= null;

	public static boolean getRandomBoolean() {
		if(rand==null)rand= new Random();
		return rand.nextBoolean();
	}

}
