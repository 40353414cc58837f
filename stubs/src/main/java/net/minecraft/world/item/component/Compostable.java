// Stand-in for Minecraft's net.minecraft.world.item.component.Compostable.
package net.minecraft.world.item.component;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.storage.loot.providers.number.ints.ContextIntProvider;

public record Compostable(ResourceKey<ContextIntProvider> chance) {
}
