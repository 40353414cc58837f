// Stand-in for Minecraft's net.minecraft.core.particles.ParticleTypes.
package net.minecraft.core.particles;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;

/**
 * Only these eight of Minecraft's particle types are registered here.
 */
public final class ParticleTypes {
	public static final SimpleParticleType BUBBLE_POP = register("bubble_pop", new SimpleParticleType(false));
	public static final SimpleParticleType CAMPFIRE_COSY_SMOKE = register("campfire_cosy_smoke", new SimpleParticleType(true));
	public static final SimpleParticleType LARGE_SMOKE = register("large_smoke", new SimpleParticleType(false));
	public static final SimpleParticleType POOF = register("poof", new SimpleParticleType(false));
	public static final SimpleParticleType SMOKE = register("smoke", new SimpleParticleType(false));
	public static final SimpleParticleType WHITE_SMOKE = register("white_smoke", new SimpleParticleType(false));
	public static final ParticleType<DustParticleOptions> DUST = register("dust", new ParticleType<>(false));
	public static final ParticleType<ItemParticleOption> ITEM = register("item", new ParticleType<>(false));

	private ParticleTypes() {}

	private static <T extends ParticleType<?>> T register(String name, T type) { return Registry.register(BuiltInRegistries.PARTICLE_TYPE, name, type); }
}
