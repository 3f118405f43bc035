// Stand-in for AndEngine's ColorParticleModifier: red, green and blue each move between two values
// across a window of life.
package org.andengine.entity.particle.modifier;

import org.andengine.entity.Entity;

public class ColorParticleModifier<T extends Entity> extends SpanParticleModifier<T> {
    public ColorParticleModifier(float fromTime, float toTime, float fromRed, float toRed, float fromGreen,
            float toGreen, float fromBlue, float toBlue) {
        super(fromTime, toTime, new float[] {fromRed, fromGreen, fromBlue}, new float[] {toRed, toGreen, toBlue});
    }

    @Override
    protected void apply(T entity, float[] values) {
        entity.setColor(values[0], values[1], values[2]);
    }
}
