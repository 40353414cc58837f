/*
 * Applies an infused joint's effects on the server. It gives the same base doses as a plain joint,
 * plus each suspicious-stew effect on the stack at its stored duration and level I. It then
 * applies a 600-tick secondhand faded dose and leaves a fresh ROACH in place of the spent stack.
 * Every effect goes through SmokableUtil.addStacking.
 */
package dev.brileto.greatgreenexpansion.procedures;

import dev.brileto.greatgreenexpansion.init.GreatGreenExpansionModItems;
import dev.brileto.greatgreenexpansion.init.GreatGreenExpansionModMobEffects;
import dev.brileto.greatgreenexpansion.item.SmokableUtil;

import net.minecraft.core.component.DataComponents;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.SuspiciousStewEffects;
import net.minecraft.world.level.LevelAccessor;

public class InfusedJointFinishesUsingItemEffectProcedure {
	public static void execute(LevelAccessor world, Entity entity, ItemStack itemstack) {
		if (entity == null || !(entity instanceof LivingEntity living))
			return;
		if (!(world instanceof ServerLevel serverWorld))
			return;

		SmokableUtil.exhale(serverWorld, living);
		// Read before any effect is applied; a stack without this component just skips the
		// infusion loop.
		SuspiciousStewEffects flowerEffects = itemstack.get(DataComponents.SUSPICIOUS_STEW_EFFECTS);
		int boost = SmokableUtil.boostTicks(itemstack);

		// FADED and SPEED share 900 + boost ticks; for example, 900 + 300 = 1200 ticks, one
		// minute. HUNGER is level II for 100 ticks.
		SmokableUtil.addStacking(living, GreatGreenExpansionModMobEffects.FADED, 900 + boost, 0, true, true);
		SmokableUtil.addStacking(living, MobEffects.REGENERATION, 30, 0, false, false);
		SmokableUtil.addStacking(living, MobEffects.SPEED, 900 + boost, 0, false, false);
		SmokableUtil.addStacking(living, MobEffects.HUNGER, 100, 1, true, true);
		if (flowerEffects != null) {
			for (SuspiciousStewEffects.Entry effect : flowerEffects.effects()) {
				SmokableUtil.addStacking(living, effect.effect(), effect.duration(), 0, false, true);
			}
		}
		SmokableUtil.secondhandFaded(serverWorld, living,
				GreatGreenExpansionModMobEffects.FADED, 600, 3.5);
		SmokableUtil.spendOrReplace(serverWorld, living, itemstack, new ItemStack(GreatGreenExpansionModItems.ROACH));
	}
}
