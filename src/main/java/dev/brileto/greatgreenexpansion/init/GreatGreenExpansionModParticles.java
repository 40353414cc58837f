/*
 * Registers four simple particle types under the mod namespace and stores each in a static field
 * that stays null until load has run.
 */
package dev.brileto.greatgreenexpansion.init;

import net.fabricmc.fabric.api.particle.v1.FabricParticleTypes;
import net.minecraft.core.Registry;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;

public class GreatGreenExpansionModParticles {
	public static SimpleParticleType GROW_LIGHT;
	public static SimpleParticleType GROW_LIGHT_WARM;
	public static SimpleParticleType GROW_LIGHT_UV;
	public static SimpleParticleType SMOKE_RING;

	public static void load() {
		GROW_LIGHT = register("grow_light");
		GROW_LIGHT_WARM = register("grow_light_warm");
		GROW_LIGHT_UV = register("grow_light_uv");
		SMOKE_RING = register("smoke_ring", true);
	}

	private static SimpleParticleType register(String name) {
		return register(name, false);
	}

	/**
	 * Only SMOKE_RING passes true, so only that particle is flagged to override the client's
	 * particle limiting; the one-argument overload above passes false for the grow light types.
	 */
	private static SimpleParticleType register(String name, boolean alwaysSpawn) {
		return Registry.register(BuiltInRegistries.PARTICLE_TYPE, Identifier.fromNamespaceAndPath("great_green_expansion", name),
				FabricParticleTypes.simple(alwaysSpawn));
	}
}
