package dev.brileto.greatgreenexpansion.procedures;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;

/**
 * A faded mob drops its aggression. FadedMobEffect runs this every 5 ticks while the effect
 * lasts, so a mob that picks a new target loses it again within 5 ticks.
 */
public class DeagroWhileFadedConditionProcedure {
	public static void execute(LivingEntity entity) {
		// Only mobs hold an attack target; players and armor stands are left alone.
		if (entity instanceof Mob mob && mob.getTarget() != null) {
			mob.setTarget(null);
		}
	}
}
