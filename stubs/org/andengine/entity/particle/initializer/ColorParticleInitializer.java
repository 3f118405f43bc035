// Stand-in for AndEngine's ColorParticleInitializer: sets each new particle's colour.
package org.andengine.entity.particle.initializer;

import org.andengine.entity.Entity;
import org.andengine.entity.particle.Particle;

public class ColorParticleInitializer<T extends Entity> implements IParticleInitializer<T> {
    private final float red, green, blue;

    public ColorParticleInitializer(float red, float green, float blue) {
        this.red = red;
        this.green = green;
        this.blue = blue;
    }

    @Override
    public void onInitializeParticle(Particle<T> particle) {
        particle.getEntity().setColor(red, green, blue);
    }
}
