// Stand-in for AndEngine's ScaleParticleModifier: scale moves between two values across a window of life.
package org.andengine.entity.particle.modifier;

import org.andengine.entity.Entity;

public class ScaleParticleModifier<T extends Entity> extends SpanParticleModifier<T> {
    public ScaleParticleModifier(float fromTime, float toTime, float fromScale, float toScale) {
        super(fromTime, toTime, new float[] {fromScale}, new float[] {toScale});
    }

    @Override
    protected void apply(T entity, float[] values) {
        entity.setScale(values[0]);
    }
}
