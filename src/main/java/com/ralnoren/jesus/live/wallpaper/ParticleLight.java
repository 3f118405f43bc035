/*
 * Glowing specks spawn from one fixed point and drift at random while growing, pulsing in alpha
 * and carrying any scatter speed held on the particle. Initializers give each speck a tint from a
 * packed ARGB int, a start alpha, and random velocity and acceleration scaled to screen height. A
 * scale modifier grows them over eight seconds, and an inline modifier handles the alpha pulse,
 * the decaying scatter and the expiry once a speck is fully off-screen.
 */
package com.ralnoren.jesus.live.wallpaper;

import android.graphics.Color;
import android.opengl.GLES20;

import java.util.Random;

import org.andengine.entity.particle.BatchedSpriteParticleSystem;
import org.andengine.entity.particle.Particle;
import org.andengine.entity.particle.emitter.PointParticleEmitter;
import org.andengine.entity.particle.initializer.AccelerationParticleInitializer;
import org.andengine.entity.particle.initializer.AlphaParticleInitializer;
import org.andengine.entity.particle.initializer.ColorParticleInitializer;
import org.andengine.entity.particle.initializer.VelocityParticleInitializer;
import org.andengine.entity.particle.modifier.IParticleModifier;
import org.andengine.entity.particle.modifier.ScaleParticleModifier;
import org.andengine.entity.sprite.UncoloredSprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class ParticleLight extends BatchedSpriteParticleSystem{

	final float MAX_ALPHA = 0.6f;
	final float INC = 0.02f;
	float screenHeight,screenWidth;
	Random rn;
	
	public ParticleLight(
						   int particles_max_amount ,
						   float screen_x_min,
						   float screen_x_max,
						   float screen_y_max,
						   ITextureRegion pParticleTextureRegion,
						   VertexBufferObjectManager pVertexBufferObjectManager, 
						   int color)
	{
	
		// The emitter sits at 45% of screen_x_max and 35% of screen_y_max, for example (486, 672)
		// on a 1080x1920 screen; particles spawn at 10 to 15 per second up to
		// particles_max_amount.
		super(new PointParticleEmitter(screen_x_max*0.45f,screen_y_max*0.35f), 10, 15, particles_max_amount, pParticleTextureRegion, pVertexBufferObjectManager);
		rn = new Random();
		
		// Height assumes the screen starts at y = 0, while width is measured from screen_x_min.
		screenWidth = screen_x_max- screen_x_min;
		screenHeight = screen_y_max;
		float color_deviation = 0f;
		
	
		this.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		// Each 0–255 channel is divided by 256, so 255 gives about 0.996. color_deviation is 0 and
		// adds nothing.
		addParticleInitializer(new ColorParticleInitializer<UncoloredSprite>((color_deviation+Color.red(color))/256,(color_deviation+Color.green(color))/256,(color_deviation+Color.blue(color))/256));
		// The start alpha is 0.7, the top of the pulse range, so the first update clamps it there
		// and turns the pulse downward.
		addParticleInitializer(new AlphaParticleInitializer<UncoloredSprite>(MAX_ALPHA+0.1f));
		addParticleInitializer(new VelocityParticleInitializer<UncoloredSprite>(-7f, 7f,-7f, 7f));
		// Acceleration per axis is random within ±screenHeight/64, for example ±30 on a 1920 px
		// tall screen.
		addParticleInitializer(new AccelerationParticleInitializer<UncoloredSprite>(-screenHeight/64,screenHeight/64,-screenHeight/64,screenHeight/64));
		
		// Scale grows from 0 to screenHeight/1000 over the first 8 seconds, for example reaching
		// 1.92 on a 1920 px screen.
		addParticleModifier(new ScaleParticleModifier<UncoloredSprite>(0.0f, 8.0f, 0f, screenHeight/1000 ));
		addParticleModifier(new IParticleModifier()
				{
					@Override
					public void onInitializeParticle(Particle pParticle) 
					{  
						
						// valueb1 marks whether alpha is rising, and valuef1 holds each particle's
						// own current pulse alpha.
						pParticle.valueb1 = true; //direction
						pParticle.valuef1 = pParticle.getEntity().getAlpha();
						pParticle.getEntity().setZIndex(20);
					}
					@Override
					public void onUpdateParticle(Particle pParticle) 
					{
						
						UncoloredSprite sprite = (UncoloredSprite)pParticle.getEntity();	
					
						float x = sprite.getX();
						float y = sprite.getY();		
						
							// alpha pulses between 0.25 and 0.7
							if(pParticle.valueb1)
							{
								// The step is 0.01 per update, not per second, so a full sweep
								// from 0.25 to 0.7 takes 45 updates and its speed follows the
								// frame rate.
								pParticle.valuef1+=0.01f;
								if(pParticle.valuef1>=0.7f)
								{
									pParticle.valuef1=0.7f;
									pParticle.valueb1=false;
								}
							}
							else
							{
								pParticle.valuef1-=0.01f;
								if (pParticle.valuef1<=0.25f)
								{
									pParticle.valuef1=0.25f;
									pParticle.valueb1=true;
								}
							}
							sprite.setAlpha(pParticle.valuef1);
						
									
						// particle scatering on touch
						float scater_atenuation = 0.04f; 
						// Scatter speed is added to the position, moved 0.04 toward zero, and
						// zeroed inside ±0.04. A speed of 1 dies out after about 25 updates,
						// shifting the particle roughly 13 px.
						if(pParticle.scater_speed_x!=0)
						{
							x=x+pParticle.scater_speed_x;
							if(pParticle.scater_speed_x >0) pParticle.scater_speed_x = pParticle.scater_speed_x -scater_atenuation; 					
							if(pParticle.scater_speed_x <0) pParticle.scater_speed_x = pParticle.scater_speed_x +scater_atenuation; 					
							if((pParticle.scater_speed_x<scater_atenuation)&&(pParticle.scater_speed_x>-scater_atenuation)) pParticle.scater_speed_x = 0; 					
						}
						if(pParticle.scater_speed_y!=0)
						{
							y=y+pParticle.scater_speed_y;
							if(pParticle.scater_speed_y >0) pParticle.scater_speed_y = pParticle.scater_speed_y -scater_atenuation; 					
							if(pParticle.scater_speed_y <0) pParticle.scater_speed_y = pParticle.scater_speed_y +scater_atenuation; 					
							if((pParticle.scater_speed_y<scater_atenuation)&&(pParticle.scater_speed_y>-scater_atenuation)) pParticle.scater_speed_y = 0; 					
						}
						sprite.setPosition(x, y);
			    		
						
						// Expires only once the sprite is more than a full texture width or height
						// past any screen edge, so it leaves view before being removed.
						if(((x>screenWidth+sprite.getTextureRegion().getWidth())||(x<=0-sprite.getTextureRegion().getWidth()))
								||
						    ((y>screenHeight+sprite.getTextureRegion().getHeight())||(y<=0-sprite.getTextureRegion().getHeight())))pParticle.setExpired(true);
					}
					
				});
				
	
	
		
		
	}
	
		
}
