/*
 * Grinder item with two roles: a keef store worked by inventory clicks, and a hold-to-use tool
 * that turns leaves from the other hand into nugs. Use starts only when the other hand holds a
 * leaf. After DRAW_TICKS, every GRIND_INTERVAL ticks onUseTick runs grindOnce, which eats one
 * leaf, gives nugs, advances keef progress and damages the grinder by one. Keef count and grind
 * progress live as data components on the grinder stack, and the click handlers and the grinding
 * loop share KEEF_COUNT.
 */
package dev.brileto.greatgreenexpansion.item;

import dev.brileto.greatgreenexpansion.init.GreatGreenExpansionModDataComponents;
import dev.brileto.greatgreenexpansion.init.GreatGreenExpansionModItems;
import dev.brileto.greatgreenexpansion.init.GreatGreenExpansionModSounds;

import java.util.function.Consumer;

import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Prediction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.SlotAccess;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ClickAction;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ItemUseAnimation;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.TooltipDisplay;
import net.minecraft.world.level.Level;

/**
 * The grinder: held to grind marijuana leaves from the other hand into
 * {@value #NUGS_PER_LEAF} nugs each, collecting keef along the way. It also
 * stores keef, which can be put in and taken out in the inventory.
 */
public class GrinderItem extends Item {
	/** Most keef the grinder holds. */
	private static final int KEEF_CAPACITY = 64;

	public static final int DRAW_TICKS = 10;
	/**
	 * With DRAW_TICKS also at 10, grinds fall at elapsed ticks 10, 20, 30 and so on.
	 */
	private static final int GRIND_INTERVAL = 10;
	public static final int NUGS_PER_LEAF = 3;

	public GrinderItem(Item.Properties properties) {
		super(properties
				.durability(320)
				.repairable(Items.IRON_INGOT));
	}

	@Override
	public void appendHoverText(ItemStack itemstack, TooltipContext context, TooltipDisplay tooltipDisplay, Consumer<Component> componentConsumer, TooltipFlag flag) {
		super.appendHoverText(itemstack, context, tooltipDisplay, componentConsumer, flag);
		componentConsumer.accept(Component.translatable("item.great_green_expansion.grinder.description_0"));
		int keef = itemstack.getOrDefault(GreatGreenExpansionModDataComponents.KEEF_COUNT, 0);
		if (keef > 0)
			componentConsumer.accept(Component.translatable("item.great_green_expansion.grinder.keef", keef));
	}

	// --- keef storage: primary click with keef puts it in,
	// secondary click on an empty stack takes all of it out ---

	@Override
	public boolean overrideStackedOnOther(ItemStack self, Slot slot, ClickAction clickAction, Player player) {
		ItemStack other = slot.getItem();
		int keef = self.getOrDefault(GreatGreenExpansionModDataComponents.KEEF_COUNT, 0);
		// This is the grinder on the cursor clicked onto a slot: a primary click on keef pulls
		// keef from the slot, and a secondary click on an empty slot empties the grinder into it.
		if (clickAction == ClickAction.PRIMARY && other.getItem() == GreatGreenExpansionModItems.KEEF) {
			// Renamed keef is refused but still consumes the click, so the named stack is neither
			// merged nor swapped.
			if (other.has(DataComponents.CUSTOM_NAME)) {
				player.playSound(SoundEvents.BUNDLE_INSERT_FAIL, 1.0F, 1.0F);
				return true;
			} else {
				// Free room bounds the move: with 40 stored and 30 in the slot, min(24, 30) moves
				// 24, leaving 6 in the slot and the grinder at 64.
				int moved = Math.min(KEEF_CAPACITY - keef, other.getCount());
				if (moved > 0) {
					ItemStack taken = slot.safeTake(other.getCount(), moved, player);
					// The count actually taken is added rather than the planned amount, since
					// safeTake may return fewer items.
					self.set(GreatGreenExpansionModDataComponents.KEEF_COUNT, keef + taken.getCount());
					player.playSound(SoundEvents.BUNDLE_INSERT, 0.8F, 0.9F);
				} else {
					player.playSound(SoundEvents.BUNDLE_INSERT_FAIL, 1.0F, 1.0F);
				}
			}
		} else if (clickAction == ClickAction.SECONDARY && other.isEmpty() && keef > 0) {
			ItemStack leftover = slot.safeInsert(new ItemStack(GreatGreenExpansionModItems.KEEF, keef));
			// Whatever the slot could not accept stays in the grinder; a fully inserted stack
			// leaves zero.
			self.set(GreatGreenExpansionModDataComponents.KEEF_COUNT, leftover.getCount());
			player.playSound(SoundEvents.BUNDLE_REMOVE_ONE, 0.8F, 0.9F);
		} else {
			return false;
		}
		broadcastChangesOnContainerMenu(player);
		return true;
	}

	@Override
	public boolean overrideOtherStackedOnMe(ItemStack self, ItemStack other, Slot slot, ClickAction clickAction, Player player, SlotAccess carriedItem) {
		// This is the grinder sitting in a slot with a stack on the cursor; slots the player may
		// not modify keep the default click behaviour.
		if (!slot.allowModification(player))
			return false;
		int keef = self.getOrDefault(GreatGreenExpansionModDataComponents.KEEF_COUNT, 0);
		if (clickAction == ClickAction.PRIMARY && other.getItem() == GreatGreenExpansionModItems.KEEF) {
			if (other.has(DataComponents.CUSTOM_NAME)) {
				player.playSound(SoundEvents.BUNDLE_INSERT_FAIL, 1.0F, 1.0F);
				return true;
			} else {
				int moved = Math.min(KEEF_CAPACITY - keef, other.getCount());
				if (moved > 0) {
					self.set(GreatGreenExpansionModDataComponents.KEEF_COUNT, keef + moved);
					other.shrink(moved);
					player.playSound(SoundEvents.BUNDLE_INSERT, 0.8F, 0.9F);
				} else {
					player.playSound(SoundEvents.BUNDLE_INSERT_FAIL, 1.0F, 1.0F);
				}
			}
		} else if (clickAction == ClickAction.SECONDARY && other.isEmpty() && keef > 0) {
			// All keef leaves at once as one cursor stack, and the grinder resets to zero.
			carriedItem.set(new ItemStack(GreatGreenExpansionModItems.KEEF, keef));
			self.set(GreatGreenExpansionModDataComponents.KEEF_COUNT, 0);
			player.playSound(SoundEvents.BUNDLE_REMOVE_ONE, 0.8F, 0.9F);
		} else {
			return false;
		}
		broadcastChangesOnContainerMenu(player);
		return true;
	}

	// --- hold-to-grind ---

	@Override
	public ItemUseAnimation getUseAnimation(ItemStack itemstack) {
		return ItemUseAnimation.BOW;
	}

	@Override
	public int getUseDuration(ItemStack itemstack, LivingEntity entity) {
		// The long duration lets a hold run until release or endGrind, and onUseTick counts
		// elapsed ticks down from this value.
		return 72000;
	}

	@Override
	public InteractionResult use(Level world, Player player, InteractionHand hand) {
		// With no leaf in the other hand, use never starts, so a grinder held alone does nothing.
		if (leafHand(player, hand) == null)
			return InteractionResult.PASS;
		player.startUsingItem(hand);
		return InteractionResult.CONSUME;
	}

	@Override
	public void onUseTick(Level world, LivingEntity entity, ItemStack itemstack, int ticksRemaining) {
		// Grinding runs only on the server and only for players, because it changes inventories
		// and needs a Player to give items and take damage.
		if (!(world instanceof ServerLevel level) || !(entity instanceof Player player))
			return;
		int elapsed = getUseDuration(itemstack, entity) - ticksRemaining;
		// Example: ticksRemaining 71980 gives elapsed 20, and (20 - 10) % 10 is 0, so a grind
		// happens; elapsed 15 is skipped.
		if (elapsed < DRAW_TICKS || (elapsed - DRAW_TICKS) % GRIND_INTERVAL != 0)
			return;
		InteractionHand grinderHand = entity.getUsedItemHand();
		InteractionHand feedHand = leafHand(entity, grinderHand);
		if (feedHand == null) {
			endGrind(level, player);
			return;
		}
		grindOnce(level, player, itemstack, grinderHand, feedHand);
		// Breakage and the leaf supply are checked after the grind, so use stops on the same tick
		// the last leaf or the last durability is spent.
		if (itemstack.isEmpty() || leafHand(entity, grinderHand) == null)
			endGrind(level, player);
	}

	@Override
	public boolean releaseUsing(ItemStack itemstack, Level world, LivingEntity entity, int remainingTime) {
		// The pop plays only if the draw window was passed, the same point where isGrinding turns
		// true.
		if (!world.isClientSide() && getUseDuration(itemstack, entity) - remainingTime >= DRAW_TICKS)
			pop(world, entity);
		return super.releaseUsing(itemstack, world, entity, remainingTime);
	}

	private static void grindOnce(ServerLevel level, Player player, ItemStack grinder, InteractionHand grinderHand, InteractionHand leafHand) {
		player.getItemInHand(leafHand).shrink(1);
		int keef = grinder.getOrDefault(GreatGreenExpansionModDataComponents.KEEF_COUNT, 0);
		if (keef < KEEF_CAPACITY) {
			int progress = grinder.getOrDefault(GreatGreenExpansionModDataComponents.GRIND_PROGRESS, 0) + 1;
			// Keef comes on the third leaf, or on the second with a coin flip. Progress 1 becomes
			// 2, and a true roll adds one keef and resets progress to 0; otherwise the next leaf
			// reaches 3 and always does.
			if (progress >= NUGS_PER_LEAF || (progress == 2 && level.getRandom().nextBoolean())) {
				keef = Math.min(KEEF_CAPACITY, keef + 1);
				progress = 0;
			}
			grinder.set(GreatGreenExpansionModDataComponents.KEEF_COUNT, keef);
			grinder.set(GreatGreenExpansionModDataComponents.GRIND_PROGRESS, progress);
		}
		give(player, new ItemStack(GreatGreenExpansionModItems.NUGS, NUGS_PER_LEAF));
		grinder.hurtAndBreak(1, player, grinderHand);
		// If this damage broke the grinder, its stored keef is handed out so it is not lost with
		// the stack.
		if (grinder.isEmpty() && keef > 0)
			give(player, new ItemStack(GreatGreenExpansionModItems.KEEF, keef));
	}

	private static void give(Player player, ItemStack stack) {
		// A stack the inventory does not take in full is dropped at the player instead.
		if (!player.getInventory().add(stack))
			player.drop(stack, false, Prediction.SERVER_ONLY);
	}

	private static void endGrind(ServerLevel level, Player player) {
		pop(level, player);
		player.stopUsingItem();
	}

	private static void pop(Level world, LivingEntity entity) {
		world.playSound(null, entity, GreatGreenExpansionModSounds.GRINDERHOLDPOP, SoundSource.PLAYERS, 0.9F, 1.0F);
	}

	private static InteractionHand leafHand(LivingEntity entity, InteractionHand grinderHand) {
		InteractionHand other = grinderHand == InteractionHand.MAIN_HAND ? InteractionHand.OFF_HAND : InteractionHand.MAIN_HAND;
		// The leaf must be in the hand opposite the grinder; null tells callers there is nothing
		// to grind.
		return entity.getItemInHand(other).is(GreatGreenExpansionModItems.MARIJANE_LEAF) ? other : null;
	}

	/** Whether the entity is in the "grinding" animation pose. */
	public static boolean isGrinding(LivingEntity entity) {
		// The pose starts only after DRAW_TICKS of use, so a brief tap never reaches it.
		return entity.isUsingItem() && entity.getUseItem().getItem() instanceof GrinderItem && entity.getTicksUsingItem() >= DRAW_TICKS;
	}

	private void broadcastChangesOnContainerMenu(Player player) {
		AbstractContainerMenu containerMenu = player.containerMenu;
		// After a keef transfer, an open menu is told that the player's inventory changed.
		if (containerMenu != null)
			containerMenu.slotsChanged(player.getInventory());
	}
}
