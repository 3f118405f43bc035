// Stand-in for AndEngine's RectangleOutlineParticleEmitter: a random point on the edge of the rectangle
// of the given centre and size.
package org.andengine.entity.particle.emitter;

public class RectangleOutlineParticleEmitter extends RectangleParticleEmitter {
    public RectangleOutlineParticleEmitter(float centerX, float centerY, float width, float height) {
        super(centerX, centerY, width, height);
    }

    @Override
    public void getPositionOffset(float[] offset) {
        super.getPositionOffset(offset);
        switch (RANDOM.nextInt(4)) {
            case 0: offset[0] = left; break;
            case 1: offset[0] = left + width; break;
            case 2: offset[1] = top; break;
            default: offset[1] = top + height; break;
        }
    }
}
