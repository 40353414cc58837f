/*
 * Specialises the water pipe for wax. Only the wax item counts as contents. A rip stacks faded,
 * regeneration, speed and hunger on the user, and extends faded and speed by the stack's boost
 * ticks. It also adds any infusion effects stored on the stack, and bystanders get 1200 ticks of
 * faded.
 */
package dev.brileto.greatgreenexpansion.item;

import dev.brileto.greatgreenexpansion.init.GreatGreenExpansionModItems;
import dev.brileto.greatgreenexpansion.init.GreatGreenExpansionModMobEffects;

import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.SuspiciousStewEffects;

public class DabRigItem extends WaterPipeItem {
	public DabRigItem(Item.Properties properties) {
		super(properties);
	}

	@Override
	protected String contentsKind(ItemStack stack) {
		return stack.getItem() == GreatGreenExpansionModItems.WAX ? "wax" : "";
	}

	@Override
	protected Item contentsItem(String kind) {
		// The kind is ignored because wax is the only contents this rig holds.
		return GreatGreenExpansionModItems.WAX;
	}

	@Override
	protected void applyRipEffects(ServerLevel level, LivingEntity user, ItemStack stack) {
		int boost = SmokableUtil.boostTicks(stack);
		// For example, with a boost of 600, faded runs for 5400 ticks at amplifier 1 and speed for
		// 4200 ticks. Regeneration and hunger keep their fixed lengths.
		SmokableUtil.addStacking(user, GreatGreenExpansionModMobEffects.FADED, 4800 + boost, 1, true, true);
		SmokableUtil.addStacking(user, MobEffects.REGENERATION, 60, 0, false, false);
		SmokableUtil.addStacking(user, MobEffects.SPEED, 3600 + boost, 1, false, false);
		SmokableUtil.addStacking(user, MobEffects.HUNGER, 200, 1, true, true);
		// Each infused effect is added for 1800 ticks at amplifier 0. A stack without the
		// component skips this step.
		SuspiciousStewEffects infusion = stack.get(DataComponents.SUSPICIOUS_STEW_EFFECTS);
		if (infusion != null)
			for (SuspiciousStewEffects.Entry entry : infusion.effects())
				SmokableUtil.addStacking(user, entry.effect(), 1800, 0, false, true);
	}

	@Override
	protected int secondhandFadedTicks() {
		return 1200;
	}

	@Override
	protected Component emptyTooltip() {
		return Component.translatable("item.great_green_expansion.dab_rig.description_empty");
	}
}
