// Stand-in for AndEngine's RotationParticleInitializer: a random rotation between the bounds.
package org.andengine.entity.particle.initializer;

import org.andengine.entity.Entity;
import org.andengine.entity.particle.Particle;

public class RotationParticleInitializer<T extends Entity> implements IParticleInitializer<T> {
    private final float minRotation, maxRotation;

    public RotationParticleInitializer(float minRotation, float maxRotation) {
        this.minRotation = minRotation;
        this.maxRotation = maxRotation;
    }

    @Override
    public void onInitializeParticle(Particle<T> particle) {
        particle.getEntity().setRotation(IParticleInitializer.random(minRotation, maxRotation));
    }
}
