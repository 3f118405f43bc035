// Stand-in for AndEngine's VelocityParticleInitializer: a velocity, or a random one between bounds on
// each axis, in units per second.
package org.andengine.entity.particle.initializer;

import org.andengine.entity.Entity;
import org.andengine.entity.particle.Particle;

public class VelocityParticleInitializer<T extends Entity> implements IParticleInitializer<T> {
    private final float minX, maxX, minY, maxY;

    public VelocityParticleInitializer(float velocityX, float velocityY) {
        this(velocityX, velocityX, velocityY, velocityY);
    }

    public VelocityParticleInitializer(float minX, float maxX, float minY, float maxY) {
        this.minX = minX;
        this.maxX = maxX;
        this.minY = minY;
        this.maxY = maxY;
    }

    @Override
    public void onInitializeParticle(Particle<T> particle) {
        particle.setVelocity(IParticleInitializer.random(minX, maxX), IParticleInitializer.random(minY, maxY));
    }
}
