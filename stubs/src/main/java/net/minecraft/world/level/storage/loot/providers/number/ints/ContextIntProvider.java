// Stand-in for Minecraft's net.minecraft.world.level.storage.loot.providers.number.ints.ContextIntProvider.
package net.minecraft.world.level.storage.loot.providers.number.ints;

public interface ContextIntProvider {
}
