// Stand-in for AndEngine's ExpireParticleInitializer: the particle is dropped once older than its lifetime.
package org.andengine.entity.particle.modifier;

import org.andengine.entity.Entity;
import org.andengine.entity.particle.Particle;
import org.andengine.entity.particle.initializer.IParticleInitializer;

public class ExpireParticleInitializer<T extends Entity> implements IParticleInitializer<T> {
    private final float lifeTime;

    public ExpireParticleInitializer(float lifeTime) {
        this.lifeTime = lifeTime;
    }

    @Override
    public void onInitializeParticle(Particle<T> particle) {
        particle.setExpireTime(lifeTime);
    }
}
