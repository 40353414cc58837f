package dev.brileto.greatgreenexpansion.client;

import dev.brileto.greatgreenexpansion.init.GreatGreenExpansionModParticles;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.particle.v1.ParticleProviderRegistry;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.SingleQuadParticle;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.server.level.ParticleStatus;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.phys.Vec3;

import org.jspecify.annotations.Nullable;

/**
 * A smoke ring that drifts along its spawn direction, grows over the first half of its life
 * and then fades out; the sprite frame follows the growth.
 */
@Environment(EnvType.CLIENT)
public final class SmokeRingParticle extends SingleQuadParticle {

	private static final double SPEED = 0.11;
	private static final float DRAG = 0.99F;
	private static final float SIZE = 0.22F;
	private static final float GROWTH = 0.40F; // extra size fraction at full expansion
	private static final float ALPHA = 0.75F;

	private static final float EXPAND_END = 0.5F; // expansion done by mid-life

	private final SpriteSet sprites;

	private SmokeRingParticle(ClientLevel level, double x, double y, double z, Vec3 dir, SpriteSet sprites) {
		super(level, x, y, z, sprites.first());
		this.sprites = sprites;
		// a zero direction falls back to +Z
		Vec3 d = dir.lengthSqr() < 1.0E-6 ? new Vec3(0.0, 0.0, 1.0) : dir.normalize();
		this.xd = d.x * SPEED;
		this.yd = d.y * SPEED;
		this.zd = d.z * SPEED;
		// Velocity is multiplied by 0.99 each tick, so the ring slowly comes to rest.
		this.friction = DRAG;
		// Negative gravity makes the ring drift slightly upward.
		this.gravity = -0.0015F;
		// nextInt(15) gives 0 to 14, so the ring lives 170 to 184 ticks.
		this.lifetime = 170 + random.nextInt(15);
		this.quadSize = SIZE;
		setColor(0.95F, 0.95F, 0.95F);
		setAlpha(ALPHA);
	}

	public static void init() {
		ParticleProviderRegistry.getInstance().register(GreatGreenExpansionModParticles.SMOKE_RING, Provider::new);
	}

	public Layer getLayer() {
		// translucent so the alpha fade blends
		return Layer.TRANSLUCENT;
	}

	@Override
	public void tick() {
		super.tick();
		// super.tick may remove the particle once its age reaches the lifetime.
		if (this.removed) {
			return;
		}
		float p = (float) this.age / this.lifetime;
		// e runs from 0 to 1 over the first half of life and then stays at 1.
		float e = Mth.clamp(p / EXPAND_END, 0.0F, 1.0F);
		// ease-out of the expansion progress
		float w = 1.0F - (1.0F - e) * (1.0F - e);
		// At full expansion the size is 0.22 * 1.4 = 0.308; at e = 0.5, w is 0.75 and the size is
		// 0.286.
		this.quadSize = SIZE * (1.0F + GROWTH * w);
		// fades over the last 60% of life
		float f = Mth.clamp((1.0F - p) / 0.60F, 0.0F, 1.0F);
		// f stays at 1 until 40% of life, then falls linearly to 0: at p = 0.7 the alpha is 0.375.
		setAlpha(ALPHA * f);
		// sprite frame follows the eased expansion
		this.setSprite(this.sprites.get(Math.round(w * 1000.0F), 1000));
	}

	@Environment(EnvType.CLIENT)
	public record Provider(SpriteSet sprites) implements ParticleProvider<SimpleParticleType> {

		@Override
		public @Nullable Particle createParticle(SimpleParticleType options, ClientLevel level, double x, double y, double z, double xAux, double yAux, double zAux, RandomSource random) {
			// Returning null spawns nothing when particles are set to minimal.
			if (Minecraft.getInstance().options.particles().get() == ParticleStatus.MINIMAL) {
				return null;
			}
			// the aux values carry the ring's direction
			return new SmokeRingParticle(level, x, y, z, new Vec3(xAux, yAux, zAux), this.sprites);
		}
	}
}
