// Stand-in for Minecraft's net.minecraft.world.entity.SpawnPlacementTypes.
package net.minecraft.world.entity;

public interface SpawnPlacementTypes {
	/**
	 * This stub checks only collision shapes, unlike Minecraft, which also checks fluids and the
	 * block below.
	 */
	SpawnPlacementType ON_GROUND = (level, pos, type) -> !level.getBlockState(pos.below()).getCollisionShape(level, pos.below()).isEmpty()
			&& level.getBlockState(pos).getCollisionShape(level, pos).isEmpty() && level.getBlockState(pos.above()).getCollisionShape(level, pos.above()).isEmpty();
}
