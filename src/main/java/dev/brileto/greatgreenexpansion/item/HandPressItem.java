package dev.brileto.greatgreenexpansion.item;

import dev.brileto.greatgreenexpansion.init.GreatGreenExpansionModItems;
import dev.brileto.greatgreenexpansion.init.GreatGreenExpansionModSounds;

import java.util.function.Consumer;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Prediction;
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

/**
 * The hand press: held in use, it presses squashed buds from the other hand
 * into wax paper, one per press, taking one point of durability each time.
 */
public class HandPressItem extends Item {
	/** Ticks of use before the first press. */
	public static final int DRAW_TICKS = 10;
	/** Ticks between presses. */
	private static final int PRESS_INTERVAL = 12;
	/** Wax paper given per squashed bud. */
	private static final int PAPER_PER_BUD = 1;

	public HandPressItem(Item.Properties properties) {
		// 160 durability allows 160 presses, one per bud.
		super(properties.durability(160));
	}

	@Override
	public void appendHoverText(
			ItemStack stack, TooltipContext context, TooltipDisplay tooltipDisplay,
			Consumer<Component> componentConsumer, TooltipFlag flag
	) {
		super.appendHoverText(stack, context, tooltipDisplay, componentConsumer, flag);
		componentConsumer.accept(Component.translatable(
				"item.great_green_expansion.handpress.description_0"));
	}

	public ItemUseAnimation getUseAnimation(ItemStack stack) {
		return ItemUseAnimation.BOW;
	}

	// effectively unlimited; use stops once the buds or the press run out
	public int getUseDuration(ItemStack stack, LivingEntity entity) {
		// 72000 ticks is one hour at 20 ticks per second.
		return 72000;
	}

	public InteractionResult use(Level level, Player player, InteractionHand hand) {
		// nothing to press without a squashed bud in the other hand
		if (budHand(player, hand) == null) {
			return InteractionResult.PASS;
		}
		player.startUsingItem(hand);
		return InteractionResult.CONSUME;
	}

	public void onUseTick(Level level, LivingEntity entity, ItemStack stack, int ticksRemaining) {
		if (!(level instanceof ServerLevel serverLevel) || !(entity instanceof Player player)) {
			return;
		}
		// With DRAW_TICKS 10 and PRESS_INTERVAL 12, presses happen at elapsed ticks 10, 22, 34 and
		// so on.
		int elapsed = getUseDuration(stack, entity) - ticksRemaining;
		if (elapsed < DRAW_TICKS || (elapsed - DRAW_TICKS) % PRESS_INTERVAL != 0) {
			return;
		}
		InteractionHand pressHand = entity.getUsedItemHand();
		// The other hand is checked again at every press, since it may have changed during use.
		InteractionHand feedHand = budHand(entity, pressHand);
		if (feedHand == null) {
			player.stopUsingItem();
			return;
		}
		pressOnce(serverLevel, player, stack, pressHand, feedHand);
		// out of press or of buds: let go
		if (stack.isEmpty() || budHand(entity, pressHand) == null) {
			player.stopUsingItem();
		}
	}

	private static void pressOnce(
			ServerLevel level, Player player, ItemStack press,
			InteractionHand pressHand, InteractionHand budHand
	) {
		// The bud is used up before the paper is given, so a failed give still costs the bud.
		player.getItemInHand(budHand).shrink(1);
		give(player, new ItemStack(GreatGreenExpansionModItems.WAX_PAPER, PAPER_PER_BUD));
		press.hurtAndBreak(1, player, pressHand);
		// stop any hiss still playing before starting the next one
		SmokableUtil.stopSound(level, player, GreatGreenExpansionModSounds.STEAMHISS);
		level.playSound(
				null, player, GreatGreenExpansionModSounds.STEAMHISS, SoundSource.PLAYERS,
				0.7F, 1.0F
		);
	}

	private static void give(Player player, ItemStack stack) {
		// add shrinks the stack by what fit, so only the leftover is dropped.
		if (!player.getInventory().add(stack)) {
			// inventory full: drop it instead
			player.drop(stack, false, Prediction.SERVER_ONLY);
		}
	}

	/** The other hand if it holds a squashed bud, otherwise null. */
	private static InteractionHand budHand(LivingEntity entity, InteractionHand pressHand) {
		// The other hand is found by flipping the pressing hand.
		InteractionHand other = pressHand == InteractionHand.MAIN_HAND
				? InteractionHand.OFF_HAND : InteractionHand.MAIN_HAND;
		return entity.getItemInHand(other).is(GreatGreenExpansionModItems.SQUASHED_BUD) ? other : null;
	}
}
