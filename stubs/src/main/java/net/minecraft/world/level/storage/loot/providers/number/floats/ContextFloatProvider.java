// Stand-in for Minecraft's net.minecraft.world.level.storage.loot.providers.number.floats.ContextFloatProvider.
package net.minecraft.world.level.storage.loot.providers.number.floats;

public interface ContextFloatProvider {
}
