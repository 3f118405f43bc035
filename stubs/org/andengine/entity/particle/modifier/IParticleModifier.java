// Stand-in for AndEngine's IParticleModifier: runs on each new particle, then on every update of it.
package org.andengine.entity.particle.modifier;

import org.andengine.entity.Entity;
import org.andengine.entity.particle.Particle;
import org.andengine.entity.particle.initializer.IParticleInitializer;

public interface IParticleModifier<T extends Entity> extends IParticleInitializer<T> {
    void onUpdateParticle(Particle<T> particle);
}
