// Stand-in for Minecraft's net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal.
package net.minecraft.world.entity.ai.goal.target;

import net.minecraft.world.entity.PathfinderMob;

public class HurtByTargetGoal extends TargetGoal {
	private final Class<?>[] toIgnoreDamage;
	private int timestamp;

	public HurtByTargetGoal(PathfinderMob mob, Class<?>... toIgnoreDamage) {
		super(mob, true);
		this.toIgnoreDamage = toIgnoreDamage;
	}

	@Override
	public boolean canUse() {
		// This stub skips Minecraft's universal-anger rule check for player attackers.
		if (mob.getLastHurtByMobTimestamp() == timestamp || mob.getLastHurtByMob() == null) return false;
		for (Class<?> ignored : toIgnoreDamage) if (ignored.isInstance(mob.getLastHurtByMob())) return false;
		targetMob = mob.getLastHurtByMob();
		return canAttack(targetMob);
	}

	@Override
	public void start() {
		timestamp = mob.getLastHurtByMobTimestamp();
		super.start();
	}
}
