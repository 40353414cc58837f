/*
 * Defines a smokable item that plays the drinking animation for up to 80 ticks. use() restarts the
 * suction sound on the server and begins the use. A use that runs to the end goes through
 * finishUsingItem, which stops the sound, runs YartyPlayerFinishesUsingItemEffectProcedure and
 * applies SmokableUtil.cooldown. Releasing early goes through releaseUsing instead, which runs
 * JointPlayerFinishesUsingItemProcedure and stops the sound without any cooldown.
 */
package dev.brileto.greatgreenexpansion.item;

import dev.brileto.greatgreenexpansion.init.GreatGreenExpansionModDataComponents;
import dev.brileto.greatgreenexpansion.init.GreatGreenExpansionModSounds;
import dev.brileto.greatgreenexpansion.procedures.JointPlayerFinishesUsingItemProcedure;
import dev.brileto.greatgreenexpansion.procedures.YartyPlayerFinishesUsingItemEffectProcedure;

import java.util.function.Consumer;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.TagKey;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ItemUseAnimation;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.TooltipDisplay;
import net.minecraft.world.level.Level;

public class YartyItem extends Item {

	public YartyItem(Item.Properties properties) {
		// The passed properties are extended so every instance gets 100 durability, a YARTY_STYLE
		// value of 2, and repair from the items in the great_green_expansion:yarty_repair_items
		// tag.
		super(properties.durability(100).component(GreatGreenExpansionModDataComponents.YARTY_STYLE, 2).repairable(TagKey.create(Registries.ITEM, Identifier.parse("great_green_expansion:yarty_repair_items"))));
	}

	@Override
	public ItemUseAnimation getUseAnimation(ItemStack itemstack) {
		return ItemUseAnimation.DRINK;
	}

	@Override
	public int getUseDuration(ItemStack itemstack, LivingEntity entity) {
		// At the standard 20 ticks per second, 80 ticks is four seconds of holding use before
		// finishUsingItem fires.
		return 80;
	}

	@Override
	public void appendHoverText(ItemStack itemstack, Item.TooltipContext context, TooltipDisplay tooltipDisplay, Consumer<Component> tooltip, TooltipFlag flag) {
		super.appendHoverText(itemstack, context, tooltipDisplay, tooltip, flag);
		tooltip.accept(Component.translatable("item.great_green_expansion.yarty.description_0"));
	}

	@Override
	public InteractionResult use(Level world, Player entity, InteractionHand hand) {
		if (!world.isClientSide()) {
			// Stopping any copy that is already playing before starting a new one keeps repeated
			// uses from layering overlapping suction sounds.
			SmokableUtil.stopSound(world, entity, GreatGreenExpansionModSounds.SUCTIONSFX);
			world.playSound(null, entity, GreatGreenExpansionModSounds.SUCTIONSFX, SoundSource.PLAYERS, 0.9f, 1);
		}
		entity.startUsingItem(hand);
		return InteractionResult.CONSUME;
	}

	@Override
	public ItemStack finishUsingItem(ItemStack itemstack, Level world, LivingEntity entity) {
		// The base result is captured first and returned unchanged, while the effect and cooldown
		// act on the original stack.
		ItemStack retval = super.finishUsingItem(itemstack, world, entity);
		SmokableUtil.stopSound(world, entity, GreatGreenExpansionModSounds.SUCTIONSFX);
		YartyPlayerFinishesUsingItemEffectProcedure.execute(world, entity, itemstack);
		// Only a completed use reaches this cooldown, so cutting a use short never triggers it.
		SmokableUtil.cooldown(entity, itemstack);
		return retval;
	}

	@Override
	public boolean releaseUsing(ItemStack itemstack, Level world, LivingEntity entity, int time) {
		// An early release runs the Joint procedure rather than the Yarty effect, with the same
		// itemstack.
		JointPlayerFinishesUsingItemProcedure.execute(world, entity, itemstack);
		SmokableUtil.stopSound(world, entity, GreatGreenExpansionModSounds.SUCTIONSFX);
		return super.releaseUsing(itemstack, world, entity, time);
	}
}
