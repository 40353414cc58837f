// Stand-in for Minecraft's net.minecraft.world.entity.EntitySpawnReason.
package net.minecraft.world.entity;

/**
 * Minecraft has more reasons, such as BUCKET.
 */
public enum EntitySpawnReason {
	NATURAL, CHUNK_GENERATION, SPAWNER, STRUCTURE, BREEDING, COMMAND, SPAWN_ITEM_USE, CONVERSION, TRIGGERED, LOAD;

	public static boolean ignoresLightRequirements(EntitySpawnReason reason) {
		return reason == SPAWNER || reason == TRIGGERED;
	}
}
