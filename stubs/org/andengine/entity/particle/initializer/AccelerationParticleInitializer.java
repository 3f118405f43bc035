// Stand-in for AndEngine's AccelerationParticleInitializer: a random acceleration between bounds on
// each axis, in units per second squared.
package org.andengine.entity.particle.initializer;

import org.andengine.entity.Entity;
import org.andengine.entity.particle.Particle;

public class AccelerationParticleInitializer<T extends Entity> implements IParticleInitializer<T> {
    private final float minX, maxX, minY, maxY;

    public AccelerationParticleInitializer(float minX, float maxX, float minY, float maxY) {
        this.minX = minX;
        this.maxX = maxX;
        this.minY = minY;
        this.maxY = maxY;
    }

    @Override
    public void onInitializeParticle(Particle<T> particle) {
        particle.setAcceleration(IParticleInitializer.random(minX, maxX), IParticleInitializer.random(minY, maxY));
    }
}
