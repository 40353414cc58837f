// Stand-in for Minecraft's net.minecraft.world.entity.TamableAnimal.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

public abstract class TamableAnimal extends PathfinderMob {
	private boolean orderedToSit;

	protected TamableAnimal(EntityType<? extends TamableAnimal> type, Level level) {
		super(type, level);
	}

	/**
	 * Always false here; Minecraft's class can set it.
	 */
	public boolean isOrderedToSit() {
		return orderedToSit;
	}

}
