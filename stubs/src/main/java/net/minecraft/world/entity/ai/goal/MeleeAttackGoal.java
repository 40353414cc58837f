// Stand-in for Minecraft's net.minecraft.world.entity.ai.goal.MeleeAttackGoal.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;

public class MeleeAttackGoal extends Goal {
	protected final PathfinderMob mob;
	private final double speedModifier;
	private final boolean followingTargetEvenIfNotSeen;
	private int ticksUntilNextAttack, ticksUntilNextPath;

	public MeleeAttackGoal(PathfinderMob mob, double speedModifier, boolean followingTargetEvenIfNotSeen) {
		this.mob = mob;
		this.speedModifier = speedModifier;
		this.followingTargetEvenIfNotSeen = followingTargetEvenIfNotSeen;
		setFlags(EnumSet.of(Flag.MOVE, Flag.LOOK));
	}

	@Override
	public boolean canUse() {
		LivingEntity target = mob.getTarget();
		// Unlike Minecraft, starting needs no path or attack-range check.
		return target != null && target.isAlive() && mob.canAttack(target);
	}

	@Override
	public boolean canContinueToUse() {
		return canUse() && (followingTargetEvenIfNotSeen || !mob.getNavigation().isDone() || mob.getSensing().hasLineOfSight(mob.getTarget()));
	}

	@Override
	public void start() {
		mob.getNavigation().moveTo(mob.getTarget(), speedModifier);
		ticksUntilNextAttack = ticksUntilNextPath = 0;
	}

	@Override
	public void stop() {
		mob.getNavigation().stop();
	}

	@Override
	public boolean requiresUpdateEveryTick() {
		return true;
	}

	@Override
	public void tick() {
		LivingEntity target = mob.getTarget();
		if (target == null) return;
		mob.getLookControl().setLookAt(target, 30.0F, 30.0F);
		if (--ticksUntilNextPath <= 0) {
			// Fixed delay; Minecraft waits 4 to 10 random ticks, more for far targets.
			ticksUntilNextPath = 10;
			mob.getNavigation().moveTo(target, speedModifier);
		}
		if (ticksUntilNextAttack > 0) ticksUntilNextAttack--;
		double reach = mob.getBbWidth() * 2.0F * mob.getBbWidth() * 2.0F + target.getBbWidth();
		if (ticksUntilNextAttack <= 0 && mob.distanceToSqr(target) <= reach && mob.getSensing().hasLineOfSight(target) && mob.level() instanceof ServerLevel level) {
			ticksUntilNextAttack = 20;
			mob.doHurtTarget(level, target);
		}
	}
}
