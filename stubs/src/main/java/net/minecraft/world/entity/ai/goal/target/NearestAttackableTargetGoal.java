// Stand-in for Minecraft's net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal.
package net.minecraft.world.entity.ai.goal.target;

import java.util.Comparator;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;

public class NearestAttackableTargetGoal<T extends LivingEntity> extends TargetGoal {
	protected final Class<T> targetType;

	public NearestAttackableTargetGoal(Mob mob, Class<T> targetType, boolean mustSee) {
		super(mob, mustSee);
		this.targetType = targetType;
	}

	@Override
	public boolean canUse() {
		if (mob.getRandom().nextInt(10) != 0) return false;
		double range = getFollowDistance();
		targetMob = mob.level().getEntitiesOfClass(targetType, mob.getBoundingBox().inflate(range, 4.0, range), this::canAttack).stream()
				.min(Comparator.comparingDouble(mob::distanceToSqr)).orElse(null);
		return targetMob != null;
	}
}
