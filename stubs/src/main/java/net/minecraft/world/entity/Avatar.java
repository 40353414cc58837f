// Stand-in for Minecraft's net.minecraft.world.entity.Avatar.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

public abstract class Avatar extends LivingEntity {
	/**
	 * Always right here; in Minecraft the main arm can be changed.
	 */
	private HumanoidArm mainArm = HumanoidArm.RIGHT;

	protected Avatar(EntityType<? extends LivingEntity> type, Level level) {
		super(type, level);
	}

	@Override
	public HumanoidArm getMainArm() {
		return mainArm;
	}

}
