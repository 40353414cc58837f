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
		if (entity == null || !(entity instanceof LivingEntity _entity))
			return;
		if (!(world instanceof ServerLevel serverWorld))
			return;

		SmokableUtil.exhale(serverWorld, _entity);
		int BOOST = SmokableUtil.boostTicks(itemstack);

		// Faded and speed share the 900 + boost duration, so they end together.
		SmokableUtil.addStacking(_entity, GreatGreenExpansionModMobEffects.FADED, 900 + BOOST, 0, true, true);
		SmokableUtil.addStacking(_entity, MobEffects.REGENERATION, 30, 0, false, false);
		SmokableUtil.addStacking(_entity, MobEffects.SPEED, 900 + BOOST, 0, false, false);
		SmokableUtil.addStacking(_entity, MobEffects.HUNGER, 100, 1, true, true);
		// The bystander dose is 500 ticks, 100 less than an infused joint's.
		SmokableUtil.secondhandFaded(serverWorld, _entity,
				GreatGreenExpansionModMobEffects.FADED, 500, 3.5);
		// A finished joint leaves a ROACH behind.
		SmokableUtil.spendOrReplace(serverWorld, _entity, itemstack, new ItemStack(GreatGreenExpansionModItems.ROACH));
	}
}
