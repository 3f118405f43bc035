// Part of the AndEngine stand-in: a modifier that moves values linearly across a window of the
// particle's life, from their start values at fromTime to their end values at toTime.
package org.andengine.entity.particle.modifier;

import org.andengine.entity.Entity;
import org.andengine.entity.particle.Particle;

public abstract class SpanParticleModifier<T extends Entity> implements IParticleModifier<T> {
    private final float fromTime, toTime;
    private final float[] from, to, values;

    protected SpanParticleModifier(float fromTime, float toTime, float[] from, float[] to) {
        this.fromTime = fromTime;
        this.toTime = toTime;
        this.from = from;
        this.to = to;
        this.values = new float[from.length];
    }

    protected abstract void apply(T entity, float[] values);

    @Override
    public void onInitializeParticle(Particle<T> particle) {
        if (fromTime == 0) {
            apply(particle.getEntity(), from);
        }
    }

    @Override
    public void onUpdateParticle(Particle<T> particle) {
        float time = particle.getLifeTime();
        if (time < fromTime || time > toTime) {
            return;
        }
        float progress = toTime > fromTime ? (time - fromTime) / (toTime - fromTime) : 1;
        for (int i = 0; i < values.length; i++) {
            values[i] = from[i] + (to[i] - from[i]) * progress;
        }
        apply(particle.getEntity(), values);
    }
}
