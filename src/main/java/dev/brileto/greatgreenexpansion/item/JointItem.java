/*
 * Defines an uncommon smokable item with two points of durability, following the same use path as
 * the infused joint. Use plays a pull sound on the server, and each tick of use runs the stream
 * procedure. A full 80-tick use runs the effect procedure plus a cooldown, while an early release
 * runs the finish procedure without one. It carries no potency component and lists no stew effects
 * in its tooltip.
 */
package dev.brileto.greatgreenexpansion.item;

import dev.brileto.greatgreenexpansion.init.GreatGreenExpansionModSounds;
import dev.brileto.greatgreenexpansion.procedures.JointPlayerFinishesUsingItemEffectProcedure;
import dev.brileto.greatgreenexpansion.procedures.JointPlayerFinishesUsingItemProcedure;
import dev.brileto.greatgreenexpansion.procedures.JointUsingTickStreamProcedure;

import java.util.function.Consumer;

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
import net.minecraft.world.item.component.TooltipDisplay;
import net.minecraft.world.level.Level;

public class JointItem extends Item {
	public JointItem(Item.Properties properties) {
		super(properties.rarity(Rarity.UNCOMMON).durability(2));
	}

	@Override
	public ItemUseAnimation getUseAnimation(ItemStack itemstack) {
		return ItemUseAnimation.BOW;
	}

	@Override
	public int getUseDuration(ItemStack itemstack, LivingEntity livingEntity) {
		// 80 ticks is four seconds at the normal 20 ticks per second, ten ticks longer than the
		// infused joint.
		return 80;
	}

	@Override
	public void appendHoverText(ItemStack itemstack, Item.TooltipContext context, TooltipDisplay tooltipDisplay, Consumer<Component> consumer, TooltipFlag flag) {
		super.appendHoverText(itemstack, context, tooltipDisplay, consumer, flag);
		consumer.accept(Component.translatable("item.great_green_expansion.joint.description_0"));
	}

	@Override
	public InteractionResult use(Level world, Player entity, InteractionHand hand) {
		if (!world.isClientSide()) {
			// Stopping first keeps a re-click from stacking two pull sounds; the sound is started
			// only on the server.
			SmokableUtil.stopSound(world, entity, GreatGreenExpansionModSounds.JPULL);
			world.playSound(null, entity, GreatGreenExpansionModSounds.JPULL, SoundSource.PLAYERS, 1, 1);
		}
		entity.startUsingItem(hand);
		return InteractionResult.CONSUME;
	}

	@Override
	public ItemStack finishUsingItem(ItemStack itemstack, Level world, LivingEntity entity) {
		// Reached only after the full duration, so the cooldown is applied on this path alone.
		ItemStack retval = super.finishUsingItem(itemstack, world, entity);
		SmokableUtil.stopSound(world, entity, GreatGreenExpansionModSounds.JPULL);
		JointPlayerFinishesUsingItemEffectProcedure.execute(world, entity, itemstack);
		SmokableUtil.cooldown(entity, itemstack);
		return retval;
	}

	@Override
	public boolean releaseUsing(ItemStack itemstack, Level world, LivingEntity entity, int time) {
		SmokableUtil.stopSound(world, entity, GreatGreenExpansionModSounds.JPULL);
		// Early release shares this procedure with the infused joint.
		JointPlayerFinishesUsingItemProcedure.execute(world, entity, itemstack);
		return super.releaseUsing(itemstack, world, entity, time);
	}

	@Override
	public void onUseTick(Level world, LivingEntity entity, ItemStack itemstack, int count) {
		JointUsingTickStreamProcedure.execute(world, entity);
	}
}
