// Stand-in for Minecraft's net.minecraft.world.level.storage.loot.providers.number.ints.ContextIntProviders.
package net.minecraft.world.level.storage.loot.providers.number.ints;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

public final class ContextIntProviders {
	public static final ResourceKey<ContextIntProvider> COOKING_TIME_DRY_PLANTS = ResourceKey.create(Registries.CONTEXT_INT_PROVIDER, Identifier.withDefaultNamespace("cooking/time_dry_plants"));

	private ContextIntProviders() {}
}
