/*
 * Defines a rare smokable item with two points of durability and a potency-boost component preset
 * to 1. Starting use begins a 70-tick bow-pose use and plays a pull sound on the server. Each tick
 * of use runs the stream procedure. A full use runs the infused effect procedure and a cooldown,
 * while letting go early runs only the plain joint finish procedure.
 */
package dev.brileto.greatgreenexpansion.item;

import dev.brileto.greatgreenexpansion.init.GreatGreenExpansionModDataComponents;
import dev.brileto.greatgreenexpansion.init.GreatGreenExpansionModSounds;
import dev.brileto.greatgreenexpansion.procedures.InfusedJointFinishesUsingItemEffectProcedure;
import dev.brileto.greatgreenexpansion.procedures.JointPlayerFinishesUsingItemProcedure;
import dev.brileto.greatgreenexpansion.procedures.JointUsingTickStreamProcedure;

import java.util.function.Consumer;

import net.minecraft.ChatFormatting;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ItemUseAnimation;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.SuspiciousStewEffects;
import net.minecraft.world.item.component.TooltipDisplay;
import net.minecraft.world.level.Level;

public class InfusedJointItem extends Item {
	public InfusedJointItem(Item.Properties properties) {
		// durability(2) also caps the stack at one item, so each stack wears on its own; every new
		// stack starts with POTENCY_BOOST set to 1.
		super(properties.rarity(Rarity.RARE).durability(2).component(GreatGreenExpansionModDataComponents.POTENCY_BOOST, 1));
	}

	@Override
	public ItemUseAnimation getUseAnimation(ItemStack itemstack) {
		return ItemUseAnimation.BOW;
	}

	@Override
	public int getUseDuration(ItemStack itemstack, LivingEntity livingEntity) {
		return 70;
	}


	@Override
	public void appendHoverText(ItemStack itemstack, Item.TooltipContext context, TooltipDisplay tooltipDisplay, Consumer<Component> consumer, TooltipFlag flag) {
		super.appendHoverText(itemstack, context, tooltipDisplay, consumer, flag);
		consumer.accept(Component.translatable("item.great_green_expansion.infused_joint.description_0"));
		// Effects are read from the vanilla suspicious stew component, so a stack without it shows
		// only the fixed description line; a stack holding two effects gets three added lines, the
		// two effect names in dark purple.
		SuspiciousStewEffects suspiciousStewEffects = itemstack.get(DataComponents.SUSPICIOUS_STEW_EFFECTS);
		if (suspiciousStewEffects != null) {
			for (SuspiciousStewEffects.Entry entry : suspiciousStewEffects.effects()) {
				consumer.accept(Component.translatable(entry.effect().value().getDescriptionId()).withStyle(ChatFormatting.DARK_PURPLE));
			}
		}
	}

	@Override
	public InteractionResult use(Level world, Player entity, InteractionHand hand) {
		if (!world.isClientSide()) {
			// Server only: any earlier pull sound is stopped before the new one plays, so repeated
			// clicks don't layer copies, and the null player sends it to everyone nearby, the user
			// included.
			SmokableUtil.stopSound(world, entity, GreatGreenExpansionModSounds.JPULL);
			world.playSound(null, entity, GreatGreenExpansionModSounds.JPULL, SoundSource.PLAYERS, 1, 1);
		}
		entity.startUsingItem(hand);
		return InteractionResult.CONSUME;
	}

	@Override
	public ItemStack finishUsingItem(ItemStack itemstack, Level world, LivingEntity entity) {
		// Fires only once all 70 ticks elapse; the procedure and cooldown read the original stack
		// while super's result is returned as the held stack.
		ItemStack retval = super.finishUsingItem(itemstack, world, entity);
		SmokableUtil.stopSound(world, entity, GreatGreenExpansionModSounds.JPULL);
		InfusedJointFinishesUsingItemEffectProcedure.execute(world, entity, itemstack);
		SmokableUtil.cooldown(entity, itemstack);
		return retval;
	}

	@Override
	public boolean releaseUsing(ItemStack itemstack, Level world, LivingEntity entity, int time) {
		// Runs when use ends early: the plain joint procedure replaces the infused one and no
		// cooldown is applied here.
		SmokableUtil.stopSound(world, entity, GreatGreenExpansionModSounds.JPULL);
		JointPlayerFinishesUsingItemProcedure.execute(world, entity, itemstack);
		return super.releaseUsing(itemstack, world, entity, time);
	}

	@Override
	public void onUseTick(Level world, LivingEntity entity, ItemStack itemstack, int count) {
		JointUsingTickStreamProcedure.execute(world, entity);
	}
}
