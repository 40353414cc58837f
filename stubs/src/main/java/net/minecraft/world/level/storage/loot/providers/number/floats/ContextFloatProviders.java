// Stand-in for Minecraft's net.minecraft.world.level.storage.loot.providers.number.floats.ContextFloatProviders.
package net.minecraft.world.level.storage.loot.providers.number.floats;

import net.minecraft.core.Registry;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

public final class ContextFloatProviders {
	private static final ResourceKey<Registry<ContextFloatProvider>> REGISTRY = ResourceKey.createRegistryKey(Identifier.withDefaultNamespace("context_float_provider"));
	public static final ResourceKey<ContextFloatProvider> COOKING_DEFAULT_SPEED_MULTIPLIER = ResourceKey.create(REGISTRY, Identifier.withDefaultNamespace("cooking/default_speed_multiplier"));

	private ContextFloatProviders() {}
}
