// Stand-in for AndEngine's IParticleInitializer: runs once on each new particle.
package org.andengine.entity.particle.initializer;

import org.andengine.entity.Entity;
import org.andengine.entity.particle.Particle;

public interface IParticleInitializer<T extends Entity> {
    void onInitializeParticle(Particle<T> particle);

    /** A random value between the two bounds, in either order. */
    static float random(float bound1, float bound2) {
        return bound1 + (float) Math.random() * (bound2 - bound1);
    }
}
