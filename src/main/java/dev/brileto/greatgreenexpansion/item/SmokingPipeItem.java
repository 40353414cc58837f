/*
 * A dry, five-hit pipe built on WaterPipeItem: it turns water off and uses an 80-tick bow-style
 * draw with the JPULL sound. It maps its contents through BongItem.budKind and budItem, and
 * exhales poofs plus a smoke ring. Each hit stacks faded, speed, regeneration and hunger, plus any
 * suspicious-stew effects stored on the stack.
 */
package dev.brileto.greatgreenexpansion.item;

import dev.brileto.greatgreenexpansion.init.GreatGreenExpansionModDataComponents;
import dev.brileto.greatgreenexpansion.init.GreatGreenExpansionModMobEffects;
import dev.brileto.greatgreenexpansion.init.GreatGreenExpansionModSounds;
import dev.brileto.greatgreenexpansion.procedures.JointPlayerFinishesUsingItemProcedure;

import java.util.function.Consumer;

import net.minecraft.ChatFormatting;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ItemUseAnimation;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.SuspiciousStewEffects;
import net.minecraft.world.item.component.TooltipDisplay;
import net.minecraft.world.level.Level;

public class SmokingPipeItem extends WaterPipeItem {
	public static final int PIPE_CAPACITY = 5;

	public static final int HIT_TICKS = 80;

	public SmokingPipeItem(Item.Properties properties) {
		super(properties, Rarity.UNCOMMON);
	}

	@Override
	protected boolean usesWater() {
		return false;
	}

	@Override
	protected int capacity() {
		return PIPE_CAPACITY;
	}

	@Override
	public SoundEvent ripSound() {
		return GreatGreenExpansionModSounds.JPULL;
	}

	@Override
	public ItemUseAnimation getUseAnimation(ItemStack itemstack) {
		return ItemUseAnimation.BOW;
	}

	@Override
	public int getUseDuration(ItemStack itemstack, LivingEntity livingEntity) {
		return HIT_TICKS;
	}

	@Override
	protected String contentsKind(ItemStack stack) {
		return BongItem.budKind(stack);
	}

	@Override
	protected Item contentsItem(String kind) {
		return BongItem.budItem(kind);
	}

	@Override
	protected void exhale(ServerLevel level, LivingEntity living) {
		SmokableUtil.exhale(level, living);
		SmokableUtil.smokeRing(level, living);
	}

	@Override
	protected void cancelPuff(Level world, LivingEntity entity, ItemStack itemstack) {
		// Passes the smaller CANCEL_POOFS count to JointPlayerFinishesUsingItemProcedure rather
		// than the full exhale count.
		JointPlayerFinishesUsingItemProcedure.execute(world, entity, itemstack, SmokableUtil.CANCEL_POOFS);
	}

	@Override
	protected void applyRipEffects(ServerLevel level, LivingEntity living, ItemStack itemstack) {
		// With any potency boost, the faded and speed durations are 900 ticks instead of 700.
		// Because addStacking adds remaining time at amplifier 0, two quick unboosted rips leave
		// nearly 1400 ticks of faded.
		int boost = SmokableUtil.boostTicks(itemstack);
		SmokableUtil.addStacking(living, GreatGreenExpansionModMobEffects.FADED, 700 + boost, 0, true, true);
		SmokableUtil.addStacking(living, MobEffects.REGENERATION, 30, 0, false, false);
		SmokableUtil.addStacking(living, MobEffects.SPEED, 700 + boost, 0, false, false);
		SmokableUtil.addStacking(living, MobEffects.HUNGER, 100, 0, true, true);

		// Each infused effect is applied for a fixed 600 ticks at amplifier 0, ignoring the
		// duration stored in its entry.
		SuspiciousStewEffects infusion = itemstack.get(DataComponents.SUSPICIOUS_STEW_EFFECTS);
		if (infusion != null)
			for (SuspiciousStewEffects.Entry entry : infusion.effects())
				SmokableUtil.addStacking(living, entry.effect(), 600, 0, false, true);
	}

	@Override
	protected int secondhandFadedTicks() {
		return 400;
	}

	@Override
	public void appendHoverText(ItemStack itemstack, Item.TooltipContext context, TooltipDisplay tooltipDisplay,
			Consumer<Component> componentConsumer, TooltipFlag flag) {
		super.appendHoverText(itemstack, context, tooltipDisplay, componentConsumer, flag);
		int count = itemstack.getOrDefault(GreatGreenExpansionModDataComponents.BONG_COUNT, 0);
		// Shown only once at least one hit is loaded, as the count out of PIPE_CAPACITY.
		if (count > 0)
			componentConsumer.accept(Component
					.translatable("item.great_green_expansion.smoking_pipe.hits", count, PIPE_CAPACITY)
					.withStyle(ChatFormatting.GRAY));
	}

	@Override
	protected Component emptyTooltip() {
		return Component.translatable("item.great_green_expansion.smoking_pipe.description_empty");
	}
}
