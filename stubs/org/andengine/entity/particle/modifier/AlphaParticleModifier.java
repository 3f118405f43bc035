// Stand-in for AndEngine's AlphaParticleModifier: alpha moves between two values across a window of life.
package org.andengine.entity.particle.modifier;

import org.andengine.entity.Entity;

public class AlphaParticleModifier<T extends Entity> extends SpanParticleModifier<T> {
    public AlphaParticleModifier(float fromTime, float toTime, float fromAlpha, float toAlpha) {
        super(fromTime, toTime, new float[] {fromAlpha}, new float[] {toAlpha});
    }

    @Override
    protected void apply(T entity, float[] values) {
        entity.setAlpha(values[0]);
    }
}
