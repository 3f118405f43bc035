// Stand-in for AndEngine's BatchedSpriteParticleSystem: spawns sprite particles at its emitter at a
// random rate within its bounds, runs its initializers and modifiers on them, and keeps the live ones
// in mParticles[0 .. mParticlesAlive). Nothing is drawn.
package org.andengine.entity.particle;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.andengine.entity.Entity;
import org.andengine.entity.particle.emitter.IParticleEmitter;
import org.andengine.entity.particle.initializer.IParticleInitializer;
import org.andengine.entity.particle.modifier.IParticleModifier;
import org.andengine.entity.sprite.UncoloredSprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class BatchedSpriteParticleSystem extends Entity {
    private static final Random RANDOM = new Random();

    protected final Particle<UncoloredSprite>[] mParticles;
    protected int mParticlesAlive;

    private final IParticleEmitter particleEmitter;
    private final float rateMinimum, rateMaximum;
    private final ITextureRegion textureRegion;
    private final VertexBufferObjectManager vertexBufferObjectManager;
    private final List<IParticleInitializer<UncoloredSprite>> initializers = new ArrayList<IParticleInitializer<UncoloredSprite>>();
    private final List<IParticleModifier<UncoloredSprite>> modifiers = new ArrayList<IParticleModifier<UncoloredSprite>>();
    private final float[] spawnPosition = new float[2];
    private float particlesDue;

    public BatchedSpriteParticleSystem(IParticleEmitter particleEmitter, float rateMinimum, float rateMaximum,
            int particlesMaximum, ITextureRegion textureRegion, VertexBufferObjectManager vertexBufferObjectManager) {
        this(0, 0, particleEmitter, rateMinimum, rateMaximum, particlesMaximum, textureRegion, vertexBufferObjectManager);
    }

    @SuppressWarnings("unchecked")
    public BatchedSpriteParticleSystem(float x, float y, IParticleEmitter particleEmitter, float rateMinimum,
            float rateMaximum, int particlesMaximum, ITextureRegion textureRegion,
            VertexBufferObjectManager vertexBufferObjectManager) {
        setPosition(x, y);
        this.particleEmitter = particleEmitter;
        this.rateMinimum = rateMinimum;
        this.rateMaximum = rateMaximum;
        this.textureRegion = textureRegion;
        this.vertexBufferObjectManager = vertexBufferObjectManager;
        mParticles = new Particle[particlesMaximum];
    }

    public void addParticleInitializer(IParticleInitializer<UncoloredSprite> initializer) {
        initializers.add(initializer);
    }

    public void addParticleModifier(IParticleModifier<UncoloredSprite> modifier) {
        modifiers.add(modifier);
    }

    public int getParticlesAlive() {
        return mParticlesAlive;
    }

    public Particle<UncoloredSprite> getParticle(int index) {
        return mParticles[index];
    }

    @Override
    protected void onManagedUpdate(float secondsElapsed) {
        super.onManagedUpdate(secondsElapsed);
        particlesDue += (rateMinimum + RANDOM.nextFloat() * (rateMaximum - rateMinimum)) * secondsElapsed;
        // Particles that fall due while the array is full are thrown away: with no room, a
        // particlesDue of 2.5 drops to 0.5. AndEngine's ParticleSystem keeps them owed until there
        // is room.
        for (; particlesDue >= 1; particlesDue--) {
            if (mParticlesAlive < mParticles.length) {
                spawnParticle();
            }
        }
        for (int i = mParticlesAlive - 1; i >= 0; i--) {
            Particle<UncoloredSprite> particle = mParticles[i];
            particle.onUpdate(secondsElapsed);
            for (IParticleModifier<UncoloredSprite> modifier : modifiers) {
                modifier.onUpdateParticle(particle);
            }
            if (particle.isExpired()) {
                mParticlesAlive--;
                // The expired particle is dropped and its slot nulled; AndEngine's ParticleSystem
                // keeps it past the alive count and resets it for a later spawn instead of
                // building a new sprite.
                mParticles[i] = mParticles[mParticlesAlive];
                mParticles[mParticlesAlive] = null;
            }
        }
    }

    private void spawnParticle() {
        particleEmitter.getPositionOffset(spawnPosition);
        Particle<UncoloredSprite> particle = new Particle<UncoloredSprite>(
                new UncoloredSprite(spawnPosition[0], spawnPosition[1], textureRegion, vertexBufferObjectManager));
        for (IParticleInitializer<UncoloredSprite> initializer : initializers) {
            initializer.onInitializeParticle(particle);
        }
        for (IParticleModifier<UncoloredSprite> modifier : modifiers) {
            modifier.onInitializeParticle(particle);
        }
        mParticles[mParticlesAlive++] = particle;
    }
}
