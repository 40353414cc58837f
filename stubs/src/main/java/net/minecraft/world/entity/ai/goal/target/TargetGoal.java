// Stand-in for Minecraft's net.minecraft.world.entity.ai.goal.target.TargetGoal.
package net.minecraft.world.entity.ai.goal.target;

import java.util.EnumSet;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.player.Player;

public abstract class TargetGoal extends Goal {
	protected final Mob mob;
	protected final boolean mustSee;
	protected LivingEntity targetMob;

	public TargetGoal(Mob mob, boolean mustSee) {
		this.mob = mob;
		this.mustSee = mustSee;
		setFlags(EnumSet.of(Flag.TARGET));
	}

	protected double getFollowDistance() {
		return mob.getAttributeValue(Attributes.FOLLOW_RANGE);
	}

	protected boolean canAttack(LivingEntity target) {
		if (target == null || target == mob || !target.isAlive() || !mob.canAttack(target)) return false;
		if (target instanceof Player player && (player.isCreative() || player.isSpectator())) return false;
		double range = getFollowDistance();
		return mob.distanceToSqr(target) <= range * range && (!mustSee || mob.getSensing().hasLineOfSight(target));
	}

	@Override
	public boolean canContinueToUse() {
		LivingEntity target = mob.getTarget() != null ? mob.getTarget() : targetMob;
		// With mustSee, losing sight ends the goal at once; Minecraft keeps an unseen target for a
		// while.
		return target != null && canAttack(target);
	}

	@Override
	public void start() {
		mob.setTarget(targetMob);
	}

	@Override
	public void stop() {
		mob.setTarget(null);
		targetMob = null;
	}
}
