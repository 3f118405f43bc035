// Stand-in for AndEngine's RectangleParticleEmitter: a random point inside the rectangle of the given
// centre and size.
package org.andengine.entity.particle.emitter;

import java.util.Random;

public class RectangleParticleEmitter implements IParticleEmitter {
    protected static final Random RANDOM = new Random();
    protected final float left, top, width, height;

    public RectangleParticleEmitter(float centerX, float centerY, float width, float height) {
        this.left = centerX - width / 2;
        this.top = centerY - height / 2;
        this.width = width;
        this.height = height;
    }

    @Override
    public void getPositionOffset(float[] offset) {
        offset[0] = left + RANDOM.nextFloat() * width;
        offset[1] = top + RANDOM.nextFloat() * height;
    }
}
