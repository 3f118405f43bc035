/*
 * Builds the particle effect classes directly, without a running engine, and checks them by
 * advancing each system with onUpdate and reading its first particle's sprite. The checkTouch
 * helper runs the same near and far touch cases against each of the four systems. The other tests
 * check how the smoke grows and changes color, how snowflakes drift and are tinted, and which
 * channel the random color initializer fixes. Every system here shares one texture region and one
 * buffer manager.
 */
package com.ralnoren.jesus.live.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.util.function.BiConsumer;

import org.andengine.entity.particle.BatchedSpriteParticleSystem;
import org.andengine.entity.particle.Particle;
import org.andengine.entity.sprite.UncoloredSprite;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.junit.Test;

/** The effect classes as a caller builds them. */
public class EffectsTest {

    /**
     * One 32 by 32 region from the top-left of a 64 by 64 atlas, created with a null manager and
     * null options, serves every sprite built in these tests.
     */
    private static final TextureRegion REGION = new TextureRegion(new BitmapTextureAtlas(null, 64, 64, null), 0, 0, 32, 32);
    private static final VertexBufferObjectManager VBO = new VertexBufferObjectManager();

    /** Pushes sideways only the live particles within a scaled size of the touch, by its side. */
    private static void checkTouch(BatchedSpriteParticleSystem system, BiConsumer<Float, Float> touch) {
        // Half a second of update must leave more than one particle alive before particle 0 is
        // probed.
        system.onUpdate(0.5f);
        assertTrue(system.getParticlesAlive() > 1);
        Particle<UncoloredSprite> particle = system.getParticle(0);
        UncoloredSprite sprite = particle.getEntity();
        // The reach is the sprite's width times its x scale, so the same offsets follow each
        // system's particle size.
        float reach = sprite.getWidth() * sprite.getScaleX();
        // A touch half a reach left of the sprite's x sets its sideways speed to -1, and one half
        // a reach right sets +1, so the sign follows the side the touch falls on.
        touch.accept(sprite.getX() - reach / 2, sprite.getY());
        assertEquals(-1, particle.scater_speed_x, 0);
        touch.accept(sprite.getX() + reach / 2, sprite.getY());
        assertEquals(1, particle.scater_speed_x, 0);
        // Resetting the speed to 0 means the last assert sees only the two far touches, 1.5
        // reaches to the right and 1.5 scaled heights above, and neither may change it.
        particle.scater_speed_x = 0;
        touch.accept(sprite.getX() + reach * 1.5f, sprite.getY());
        touch.accept(sprite.getX(), sprite.getY() - sprite.getHeight() * sprite.getScaleY() * 1.5f);
        assertEquals(0, particle.scater_speed_x, 0);
    }

    @Test
    public void touchPushesNearbyParticlesSideways() {
        ParticleSmoke smoke = new ParticleSmoke(true, 200, 300, REGION, VBO, 480, 480, 0, 800);
        checkTouch(smoke, smoke::touch);
        ParticleSmoke1 smoke1 = new ParticleSmoke1(true, 200, 300, REGION, VBO, 480, 480, 1, 800);
        checkTouch(smoke1, smoke1::touch);
        ParticleSmokeAround around = new ParticleSmokeAround(true, 200, 400, REGION, VBO, 480, 480, 2, 800);
        checkTouch(around, around::touch);
        ParticleSnowflakes flakes = new ParticleSnowflakes(true, 200, 100, REGION, VBO, 1000, 480);
        checkTouch(flakes, flakes::touch);
    }

    @Test
    public void smokeGrowsToItsScaleBaseOver500AndTurnsBackToWhite() {
        // Each smoke class built with 720 as its last argument reaches an x scale of 1.44 after 5
        // seconds, which is 720 / 500.
        BatchedSpriteParticleSystem[] smokes = {new ParticleSmoke(true, 200, 300, REGION, VBO, 480, 480, 0, 720),
                new ParticleSmoke1(true, 200, 300, REGION, VBO, 480, 480, 0, 720),
                new ParticleSmokeAround(true, 200, 400, REGION, VBO, 480, 480, 0, 720)};
        for (BatchedSpriteParticleSystem smoke : smokes) {
            smoke.onUpdate(5);
            assertEquals(1.44f, smoke.getParticle(0).getEntity().getScaleX(), 0.0001);
        }
        ParticleSmoke smoke = new ParticleSmoke(true, 200, 300, REGION, VBO, 480, 480, 0, 720);
        smoke.onUpdate(4.5f); // a quarter of the way back from (1, 0.8, 0) to white
        assertEquals(0.25f, smoke.getParticle(0).getEntity().getBlue(), 0.0001);
    }

    @Test
    public void snowflakesDriftWithThePushAndComeWhiteOrGrey() {
        ParticleSnowflakes white = new ParticleSnowflakes(true, 200, 100, REGION, VBO, 1000, 480);
        // A tenth of a second spawns the first flake; its y in the scene is the system's y plus
        // the sprite's y, expected within 15 of the given 100.
        white.onUpdate(0.1f);
        UncoloredSprite flake = white.getParticle(0).getEntity();
        assertEquals(100, white.getY() + flake.getY(), 15); // drawn about the given position
        assertEquals(1, flake.getRed(), 0);
        float x = flake.getX();
        // Zero-second updates separate the push from time-based motion: the first moves the flake
        // by the full 1, and the next moves it a further 0.99, so the push carries into the next
        // frame scaled by 0.99.
        white.touch(x + 1, flake.getY());
        white.onUpdate(0);
        assertEquals(x + 1, flake.getX(), 0.0001);
        white.onUpdate(0);
        assertEquals(x + 1.99f, flake.getX(), 0.0001);

        // False as the first argument gives flakes a blue of 0.4, where the true case gave a red
        // of 1.
        ParticleSnowflakes grey = new ParticleSnowflakes(false, 200, 100, REGION, VBO, 1000, 480);
        grey.onUpdate(0.1f);
        assertEquals(0.4f, grey.getParticle(0).getEntity().getBlue(), 0);
    }

    @Test
    public void randomColorFixesOneChannelAndVariesTheOthers() {
        // c picks the channel fixed at 255: red for 0, green for 1.
        for (int c = 0; c < 2; c++) {
            RandomColorInitializer initializer = new RandomColorInitializer(c);
            Particle<UncoloredSprite> first = new Particle<UncoloredSprite>(new UncoloredSprite(0, 0, REGION, VBO));
            Particle<UncoloredSprite> second = new Particle<UncoloredSprite>(new UncoloredSprite(0, 0, REGION, VBO));
            initializer.onInitializeParticle(first);
            initializer.onInitializeParticle(second);
            UncoloredSprite a = first.getEntity(), b = second.getEntity();
            assertEquals(255, c == 0 ? a.getRed() : a.getGreen(), 0);
            assertEquals(255, c == 0 ? b.getRed() : b.getGreen(), 0);
            // Blue stays in [0, 1) and differs between two particles initialized in turn, so it is
            // drawn afresh for each particle.
            assertTrue(a.getBlue() >= 0 && a.getBlue() < 1);
            assertNotEquals(a.getBlue(), b.getBlue(), 0);
        }
    }
}
