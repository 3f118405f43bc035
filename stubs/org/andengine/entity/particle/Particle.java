// Stand-in for AndEngine's Particle: an entity with velocity, acceleration, age and expiry, and the
// public fields the wallpaper's effects keep per particle.
package org.andengine.entity.particle;

import org.andengine.entity.Entity;

public class Particle<T extends Entity> {
    private final T entity;
    private float velocityX, velocityY, accelerationX, accelerationY;
    private float lifeTime, expireTime = -1;
    private boolean expired;

    public boolean valueb1;
    public float valuef1;
    public float scater_speed_x, scater_speed_y;

    public Particle(T entity) {
        this.entity = entity;
    }

    public T getEntity() { return entity; }
    public float getLifeTime() { return lifeTime; }
    public boolean isExpired() { return expired; }
    public void setExpired(boolean expired) { this.expired = expired; }
    public void setExpireTime(float expireTime) { this.expireTime = expireTime; }
    public void setVelocity(float velocityX, float velocityY) { this.velocityX = velocityX; this.velocityY = velocityY; }
    public void setAcceleration(float accelerationX, float accelerationY) { this.accelerationX = accelerationX; this.accelerationY = accelerationY; }

    /** Ages the particle and moves it by its velocity, which its acceleration changes. */
    void onUpdate(float secondsElapsed) {
        lifeTime += secondsElapsed;
        velocityX += accelerationX * secondsElapsed;
        velocityY += accelerationY * secondsElapsed;
        entity.setPosition(entity.getX() + velocityX * secondsElapsed, entity.getY() + velocityY * secondsElapsed);
        if (expireTime >= 0 && lifeTime > expireTime) {
            expired = true;
        }
    }
}
