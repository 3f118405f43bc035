/*
 * Particle initializer that gives each new particle a random color with one channel fixed, chosen
 * by c.
 */
package com.ralnoren.jesus.live.wallpaper;

import java.util.Random;

import org.andengine.entity.particle.Particle;
import org.andengine.entity.particle.initializer.IParticleInitializer;

public class RandomColorInitializer implements IParticleInitializer {

	private Random random = new Random();
	int c;


	public RandomColorInitializer(int c){
		this.c=c;
	}

	@Override
	public void onInitializeParticle(Particle particle) {
		// When c is 0, 255 is passed for red and green and blue are random in [0, 1). Any other c
		// passes 255 for green and randomizes red and blue.
		if(c==0) 		particle.getEntity().setColor(255, this.random.nextFloat(), this.random.nextFloat());
		else 	particle.getEntity().setColor(this.random.nextFloat(), 255, this.random.nextFloat());
	}
}
