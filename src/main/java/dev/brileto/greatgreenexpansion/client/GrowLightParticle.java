package dev.brileto.greatgreenexpansion.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.SimpleAnimatedParticle;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.util.RandomSource;

/**
 * The motes of the grow light's glow: a {@link SimpleAnimatedParticle} tinted via
 * {@link #setColor} / {@link #setFadeColor} with the colors given by its {@link Provider}.
 */
@Environment(EnvType.CLIENT)
public class GrowLightParticle extends SimpleAnimatedParticle {

    private static final float SIZE = 0.5f;

    /** Gravity passed to {@link SimpleAnimatedParticle}. */
    private static final float GRAVITY = 0.025f;

    /**
     * Package-private; particles are created only through Provider.
     */
    GrowLightParticle(ClientLevel level, double x, double y, double z,
                      double xa, double ya, double za, SpriteSet sprites, int color, int fadeColor) {
        super(level, x, y, z, sprites, GRAVITY);
        this.xd = xa;
        this.yd = ya;
        this.zd = za;
        // Multiplies the base quad size, so 0.5 halves it.
        this.quadSize *= SIZE;
        // nextInt(12) gives 0..11, so a mote lives 60 to 71 ticks.
        this.lifetime = 60 + this.random.nextInt(12);
        this.setColor(color);
        this.setFadeColor(fadeColor);
        // Picks a frame right away so the first render has a sprite.
        this.setSpriteFromAge(sprites);
    }

    /** Moves the mote without any block collision. */
    @Override
    public void move(double xa, double ya, double za) {
        // Moves the bounding box directly and syncs the position to it. This skips collision, so
        // motes pass through blocks.
        this.setBoundingBox(this.getBoundingBox().move(xa, ya, za));
        this.setLocationFromBoundingbox();
    }

    /**
     * Builds {@link GrowLightParticle}s with one color pair, so the same class renders
     * every look.
     */
    @Environment(EnvType.CLIENT)
    public record Provider(SpriteSet sprites, int color, int fadeColor) implements ParticleProvider<SimpleParticleType> {
        @Override
        public Particle createParticle(SimpleParticleType options, ClientLevel level, double x, double y, double z,
                                       double xAux, double yAux, double zAux, RandomSource random) {
            // The aux values are the spawner's initial velocity.
            return new GrowLightParticle(level, x, y, z, xAux, yAux, zAux, this.sprites, this.color, this.fadeColor);
        }
    }
}
