/*
 * Defines a four-use smokable item that is held with a bow-style pull for up to 100 ticks.
 * Starting use stops any pull sound already playing and starts a new one, on the server only.
 * Holding for the full duration runs the blunt effect procedure and then puts the item on
 * cooldown. Letting go early runs the shared joint procedure instead. Each tick of use forwards to
 * a stream procedure.
 */
package dev.brileto.greatgreenexpansion.item;

import dev.brileto.greatgreenexpansion.init.GreatGreenExpansionModSounds;
import dev.brileto.greatgreenexpansion.procedures.BluntPlayerFinishesUsingItemEffectProcedure;
import dev.brileto.greatgreenexpansion.procedures.JointPlayerFinishesUsingItemProcedure;
import dev.brileto.greatgreenexpansion.procedures.JointUsingTickStreamProcedure;

import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ItemUseAnimation;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.level.Level;

public class BluntItem extends Item {
	public BluntItem(Item.Properties properties) {
		// Setting durability also limits the stack size to one.
		super(properties.rarity(Rarity.UNCOMMON).durability(4));
	}

	@Override
	public ItemUseAnimation getUseAnimation(ItemStack itemstack) {
		return ItemUseAnimation.BOW;
	}

	@Override
	public int getUseDuration(ItemStack itemstack, LivingEntity livingEntity) {
		// At 20 ticks a second, this is five seconds of holding before finishUsingItem fires.
		return 100;
	}

	@Override
	public InteractionResult use(Level world, Player entity, InteractionHand hand) {
		if (!world.isClientSide()) {
			// Stopping the sound first keeps repeated uses from layering several copies of the
			// pull sound.
			SmokableUtil.stopSound(world, entity, GreatGreenExpansionModSounds.JPULL);
			// Passing null as the excluded player means everyone nearby hears the sound, the user
			// included.
			world.playSound(null, entity, GreatGreenExpansionModSounds.JPULL, SoundSource.PLAYERS, 1, 1);
		}
		entity.startUsingItem(hand);
		return InteractionResult.CONSUME;
	}

	@Override
	public ItemStack finishUsingItem(ItemStack itemstack, Level world, LivingEntity entity) {
		// The parent's result is kept and returned unchanged. The sound stop, the effect procedure
		// and the cooldown all run after it.
		ItemStack retval = super.finishUsingItem(itemstack, world, entity);
		SmokableUtil.stopSound(world, entity, GreatGreenExpansionModSounds.JPULL);
		BluntPlayerFinishesUsingItemEffectProcedure.execute(world, entity, itemstack);
		SmokableUtil.cooldown(entity, itemstack);
		return retval;
	}

	@Override
	public boolean releaseUsing(ItemStack itemstack, Level world, LivingEntity entity, int time) {
		SmokableUtil.stopSound(world, entity, GreatGreenExpansionModSounds.JPULL);
		// An early release comes through here and gets the joint procedure rather than the blunt
		// one.
		JointPlayerFinishesUsingItemProcedure.execute(world, entity, itemstack);
		return super.releaseUsing(itemstack, world, entity, time);
	}

	@Override
	public void onUseTick(Level world, LivingEntity entity, ItemStack itemstack, int time) {
		// Runs on every tick of use; the remaining-time argument is not passed on.
		JointUsingTickStreamProcedure.execute(world, entity);
	}
}
