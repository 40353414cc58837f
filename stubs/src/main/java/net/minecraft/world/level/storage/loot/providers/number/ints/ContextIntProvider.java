// Stand-in for Minecraft's net.minecraft.world.level.storage.loot.providers.number.ints.ContextIntProvider.
package net.minecraft.world.level.storage.loot.providers.number.ints;

import com.mojang.serialization.Codec;

// Only the constant provider: {"type": "minecraft:constant", "value": n}.
public interface ContextIntProvider {
	Codec<ContextIntProvider> CODEC = Codec.INT.fieldOf("value").codec().xmap(v -> () -> v, ContextIntProvider::getInt);

	int getInt();
}
