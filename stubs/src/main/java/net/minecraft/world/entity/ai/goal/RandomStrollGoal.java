// Stand-in for Minecraft's net.minecraft.world.entity.ai.goal.RandomStrollGoal.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

import net.minecraft.world.entity.PathfinderMob;

public class RandomStrollGoal extends Goal {
	protected final PathfinderMob mob;
	private final double speedModifier;
	private double wantedX, wantedY, wantedZ;

	public RandomStrollGoal(PathfinderMob mob, double speedModifier) {
		this.mob = mob;
		this.speedModifier = speedModifier;
		setFlags(EnumSet.of(Flag.MOVE));
	}

	@Override
	public boolean canUse() {
		if (mob.isVehicle() || mob.getRandom().nextInt(120) != 0) return false;
		// Any spot within 10 blocks at this height; Minecraft searches for a walkable one.
		wantedX = mob.getX() + mob.getRandom().nextInt(21) - 10;
		wantedY = mob.getY();
		wantedZ = mob.getZ() + mob.getRandom().nextInt(21) - 10;
		return true;
	}

	@Override
	public boolean canContinueToUse() {
		return !mob.getNavigation().isDone() && !mob.isVehicle();
	}

	@Override
	public void start() {
		mob.getNavigation().moveTo(wantedX, wantedY, wantedZ, speedModifier);
	}

	@Override
	public void stop() {
		mob.getNavigation().stop();
	}
}
