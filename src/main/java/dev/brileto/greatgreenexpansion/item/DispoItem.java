/*
 * Defines a 100-durability smokable that is used with a drinking animation for 80 ticks. It is
 * repairable with items in the yarty_repair_items tag and can show an extra translated tooltip
 * line. Use follows the blunt's pattern: a suction sound restarted on the server on each use, then
 * the dispo effect procedure and a cooldown when the full duration completes. An early release
 * runs the joint procedure instead, and both end paths stop the sound.
 */
package dev.brileto.greatgreenexpansion.item;

import dev.brileto.greatgreenexpansion.init.GreatGreenExpansionModSounds;
import dev.brileto.greatgreenexpansion.procedures.DispoFinishesUsingItemEffectProcedure;
import dev.brileto.greatgreenexpansion.procedures.JointPlayerFinishesUsingItemProcedure;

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
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.TooltipDisplay;
import net.minecraft.world.level.Level;

public class DispoItem extends Item {
	private final String descriptionKey;

	public DispoItem(Item.Properties properties) {
		// With a null key, no extra tooltip line is added.
		this(properties, null);
	}

	public DispoItem(Item.Properties properties, String descriptionKey) {
		// Setting durability also caps the stack at one. Repair materials are matched by the item
		// tag named here.
		super(properties.durability(100).rarity(Rarity.UNCOMMON)
				.repairable(TagKey.create(Registries.ITEM, Identifier.parse("great_green_expansion:yarty_repair_items"))));
		this.descriptionKey = descriptionKey;
	}

	@Override
	public void appendHoverText(ItemStack itemstack, Item.TooltipContext context, TooltipDisplay tooltipDisplay, Consumer<Component> componentConsumer, TooltipFlag flag) {
		super.appendHoverText(itemstack, context, tooltipDisplay, componentConsumer, flag);
		// The description line is added after whatever lines the parent adds.
		if (descriptionKey != null)
			componentConsumer.accept(Component.translatable(descriptionKey));
	}

	@Override
	public ItemUseAnimation getUseAnimation(ItemStack itemstack) {
		return ItemUseAnimation.DRINK;
	}

	@Override
	public int getUseDuration(ItemStack itemstack, LivingEntity livingEntity) {
		// This is four seconds at 20 ticks a second, shorter than the blunt's 100 ticks.
		return 80;
	}

	@Override
	public InteractionResult use(Level world, Player entity, InteractionHand hand) {
		if (!world.isClientSide()) {
			SmokableUtil.stopSound(world, entity, GreatGreenExpansionModSounds.SUCTIONSFX);
			// Plays at volume 0.9 and normal pitch. The null excluded player lets every nearby
			// player hear it.
			world.playSound(null, entity, GreatGreenExpansionModSounds.SUCTIONSFX, SoundSource.PLAYERS, 0.9f,
					1);
		}
		entity.startUsingItem(hand);
		return InteractionResult.CONSUME;
	}

	@Override
	public ItemStack finishUsingItem(ItemStack itemstack, Level world, LivingEntity entity) {
		// The parent result is returned unchanged. The cooldown is applied last, after the effect
		// procedure has seen the stack.
		ItemStack retval = super.finishUsingItem(itemstack, world, entity);
		SmokableUtil.stopSound(world, entity, GreatGreenExpansionModSounds.SUCTIONSFX);
		DispoFinishesUsingItemEffectProcedure.execute(world, entity, itemstack);
		SmokableUtil.cooldown(entity, itemstack);
		return retval;
	}

	@Override
	public boolean releaseUsing(ItemStack itemstack, Level world, LivingEntity entity, int time) {
		// Here the joint procedure runs before the sound is stopped, the reverse of the blunt's
		// order. The parent release comes last.
		JointPlayerFinishesUsingItemProcedure.execute(world, entity, itemstack);
		SmokableUtil.stopSound(world, entity, GreatGreenExpansionModSounds.SUCTIONSFX);
		return super.releaseUsing(itemstack, world, entity, time);
	}
}
