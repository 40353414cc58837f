/*
 * Applies a plain joint's effects on the server. It exhales, adds FADED and SPEED for 900 + boost
 * ticks, a 30-tick REGENERATION and level II HUNGER, and gives a 500-tick secondhand faded dose.
 * It then replaces the spent stack with a ROACH and reads no infusion from the stack.
 */
package dev.brileto.greatgreenexpansion.procedures;

import dev.brileto.greatgreenexpansion.init.GreatGreenExpansionModItems;
import dev.brileto.greatgreenexpansion.init.GreatGreenExpansionModMobEffects;
import dev.brileto.greatgreenexpansion.item.SmokableUtil;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.LevelAccessor;

public class JointPlayerFinishesUsingItemEffectProcedure {
	public static void execute(LevelAccessor world, Entity entity, ItemStack itemstack) {
		if (entity == null || !(entity instanceof LivingEntity living))
			return;
		if (!(world instanceof ServerLevel serverWorld))
			return;

		SmokableUtil.exhale(serverWorld, living);
		int boost = SmokableUtil.boostTicks(itemstack);

		SmokableUtil.addStacking(living, GreatGreenExpansionModMobEffects.FADED, 900 + boost, 0, true, true);
		SmokableUtil.addStacking(living, MobEffects.REGENERATION, 30, 0, false, false);
		SmokableUtil.addStacking(living, MobEffects.SPEED, 900 + boost, 0, false, false);
		SmokableUtil.addStacking(living, MobEffects.HUNGER, 100, 1, true, true);
		SmokableUtil.secondhandFaded(serverWorld, living,
				GreatGreenExpansionModMobEffects.FADED, 500, 3.5);
		// A new ROACH stack is built on each call and passed to spendOrReplace together with the
		// used stack.
		SmokableUtil.spendOrReplace(serverWorld, living, itemstack, new ItemStack(GreatGreenExpansionModItems.ROACH));
	}
}
