// Stand-in for AndEngine's ScaleParticleInitializer: a scale, or a random one between two bounds.
package org.andengine.entity.particle.initializer;

import org.andengine.entity.Entity;
import org.andengine.entity.particle.Particle;

public class ScaleParticleInitializer<T extends Entity> implements IParticleInitializer<T> {
    private final float minScale, maxScale;

    public ScaleParticleInitializer(float scale) {
        this(scale, scale);
    }

    public ScaleParticleInitializer(float minScale, float maxScale) {
        this.minScale = minScale;
        this.maxScale = maxScale;
    }

    @Override
    public void onInitializeParticle(Particle<T> particle) {
        particle.getEntity().setScale(IParticleInitializer.random(minScale, maxScale));
    }
}
