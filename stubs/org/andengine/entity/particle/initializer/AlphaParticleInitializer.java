// Stand-in for AndEngine's AlphaParticleInitializer: sets each new particle's alpha.
package org.andengine.entity.particle.initializer;

import org.andengine.entity.Entity;
import org.andengine.entity.particle.Particle;

public class AlphaParticleInitializer<T extends Entity> implements IParticleInitializer<T> {
    private final float alpha;

    public AlphaParticleInitializer(float alpha) {
        this.alpha = alpha;
    }

    @Override
    public void onInitializeParticle(Particle<T> particle) {
        particle.getEntity().setAlpha(alpha);
    }
}
