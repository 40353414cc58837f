// Stand-in for Minecraft's net.minecraft.world.entity.ai.goal.FloatGoal.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

import net.minecraft.world.entity.Mob;

public class FloatGoal extends Goal {
	private final Mob mob;

	public FloatGoal(Mob mob) {
		this.mob = mob;
		setFlags(EnumSet.of(Flag.JUMP));
	}

	@Override
	public boolean canUse() {
		return mob.isInLiquid();
	}

	@Override
	public void tick() {
		// Always lifts; Minecraft jumps on 80% of ticks.
		mob.setDeltaMovement(mob.getDeltaMovement().add(0, 0.04, 0));
	}
}
