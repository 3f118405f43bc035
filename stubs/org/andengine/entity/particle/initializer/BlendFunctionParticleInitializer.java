// Stand-in for AndEngine's BlendFunctionParticleInitializer: sets each new particle's blend function.
package org.andengine.entity.particle.initializer;

import org.andengine.entity.Entity;
import org.andengine.entity.particle.Particle;

public class BlendFunctionParticleInitializer<T extends Entity> implements IParticleInitializer<T> {
    private final int source, destination;

    public BlendFunctionParticleInitializer(int source, int destination) {
        this.source = source;
        this.destination = destination;
    }

    @Override
    public void onInitializeParticle(Particle<T> particle) {
        particle.getEntity().setBlendFunction(source, destination);
    }
}
