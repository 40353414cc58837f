package dev.brileto.greatgreenexpansion.item;

import dev.brileto.greatgreenexpansion.init.GreatGreenExpansionModDataComponents;
import dev.brileto.greatgreenexpansion.init.GreatGreenExpansionModMobEffects;
import dev.brileto.greatgreenexpansion.init.GreatGreenExpansionModSounds;
import dev.brileto.greatgreenexpansion.procedures.JointPlayerFinishesUsingItemProcedure;
import dev.brileto.greatgreenexpansion.procedures.JointUsingTickStreamProcedure;

import java.util.Objects;
import java.util.function.Consumer;

import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ItemUseAnimation;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.SuspiciousStewEffects;
import net.minecraft.world.item.component.TooltipDisplay;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

/**
 * Base for pipes that hold a bowl of loads and are ripped by holding use.
 * Water-using pipes must be filled from a water source first; the water
 * goes stale after a number of rips. Loads are packed and unpacked
 * bundle-style in the inventory, and subclasses decide what may be loaded
 * ({@link #contentsKind}), what comes back out ({@link #contentsItem}) and
 * what a rip does ({@link #applyRipEffects}).
 */
public abstract class WaterPipeItem extends Item {

	public static final int CAPACITY = 8;
	/**
	 * 106 ticks is about 5.3 seconds at 20 ticks per second, and is the full length of a rip.
	 */
	public static final int RIP_TICKS = 106;
	/**
	 * Passed as the reach for secondhand Faded around the smoker.
	 */
	public static final double SECONDHAND_REACH = 3.5;

	protected WaterPipeItem(Item.Properties properties) {
		this(properties, Rarity.RARE);
	}

	protected WaterPipeItem(Item.Properties properties, Rarity rarity) {
		// Pipes stack to one because the loads, water and wear live as components on the stack
		// itself. The defaults registered here make every new pipe dry and empty.
		super(properties.stacksTo(1).rarity(rarity)
				.component(GreatGreenExpansionModDataComponents.BONG_WATER, 0)
				.component(GreatGreenExpansionModDataComponents.BONG_ITEM, "")
				.component(GreatGreenExpansionModDataComponents.BONG_COUNT, 0)
				.component(GreatGreenExpansionModDataComponents.BONG_USES, 0));
	}

	// Subclass seam: the contents key for a load. An empty string means the
	// item can't be loaded into this pipe.
	protected abstract String contentsKind(ItemStack load);

	// The item this pipe's contents serve back out as.
	protected abstract Item contentsItem(String kind);

	// Subclass seam: the effects a finished rip applies to the smoker.
	protected abstract void applyRipEffects(ServerLevel level, LivingEntity smoker, ItemStack bowl);

	// Subclass seam: the tooltip line shown when the pipe is empty.
	protected abstract Component emptyTooltip();

	// Whether this pipe needs water; when off, use() skips filling and
	// emptying and the water wear.
	protected boolean usesWater() {
		return true;
	}

	// How many loads the bowl holds.
	protected int capacity() {
		return CAPACITY;
	}

	/** The sound played while ripping. */
	public SoundEvent ripSound() {
		return GreatGreenExpansionModSounds.RIPSFX;
	}

	// Exhale visuals: smoke via SmokableUtil plus bubble pops at the mouth.
	protected void exhale(ServerLevel level, LivingEntity entity) {
		Vec3 dir = entity.getViewVector(1.0F);
		Vec3 mouth = entity.getEyePosition(1.0F).add(dir.scale(0.5D));
		SmokableUtil.exhale(level, entity, SmokableUtil.WATER_PIPE_EXHALE_POOFS);
		level.sendParticles(ParticleTypes.BUBBLE_POP, mouth.x, mouth.y - 0.3D, mouth.z, 12, 0.1D, 0.1D, 0.1D, 0.02D);
	}

	// A puff that stops short, handled by the shared joint procedure.
	protected void cancelPuff(Level level, LivingEntity entity, ItemStack bowl) {
		JointPlayerFinishesUsingItemProcedure.execute(level, entity, bowl, SmokableUtil.WATER_PIPE_CANCEL_POOFS);
	}

	// Duration of the Faded effect given to nearby entities per rip.
	protected int secondhandFadedTicks() {
		// 900 ticks is 45 seconds at 20 ticks per second.
		return 900;
	}

	public ItemUseAnimation getUseAnimation(ItemStack itemstack) {
		return ItemUseAnimation.DRINK;
	}

	public int getUseDuration(ItemStack itemstack, LivingEntity livingEntity) {
		return RIP_TICKS;
	}

	@Override
	public void appendHoverText(ItemStack itemstack, Item.TooltipContext context, TooltipDisplay tooltipDisplay, Consumer<Component> componentConsumer, TooltipFlag flag) {
		super.appendHoverText(itemstack, context, tooltipDisplay, componentConsumer, flag);

		// A water pipe reads as empty whenever it has no water, however many loads it holds. A dry
		// pipe reads as empty only when it has no loads.
		if (usesWater() ? itemstack.getOrDefault(GreatGreenExpansionModDataComponents.BONG_WATER, 0) == 0
						: itemstack.getOrDefault(GreatGreenExpansionModDataComponents.BONG_COUNT, 0) <= 0)
			componentConsumer.accept(emptyTooltip());
	}

	public InteractionResult use(Level world, Player entity, InteractionHand hand) {
		ItemStack stack = entity.getItemInHand(hand);
		// SOURCE_ONLY means only source blocks count, so flowing water neither fills nor empties.
		// Dry pipes skip the ray cast entirely.
		BlockHitResult hitResult = usesWater() ? getPlayerPOVHitResult(world, entity, ClipContext.Fluid.SOURCE_ONLY) : null;
		// aiming at a water source fills an empty pipe or empties a full one
		if (hitResult != null && hitResult.getType() == HitResult.Type.BLOCK) {
			BlockPos pos = hitResult.getBlockPos();
			if (world.mayInteract(entity, pos) && world.getFluidState(pos).is(FluidTags.WATER)) {
				// Aiming at water toggles the state: a pipe with any water is emptied, an empty
				// one is filled.
				boolean emptying = stack.getOrDefault(GreatGreenExpansionModDataComponents.BONG_WATER, 0) != 0;
				if (!world.isClientSide()) {
					stack.set(GreatGreenExpansionModDataComponents.BONG_WATER, emptying ? 0 : 1);
					// Wear resets on both fill and empty, so fresh water always gets the full 128
					// rips.
					stack.set(GreatGreenExpansionModDataComponents.BONG_USES, 0);
					world.playSound(null, entity.getX(), entity.getY(), entity.getZ(),
							emptying ? SoundEvents.BOTTLE_EMPTY : SoundEvents.BOTTLE_FILL, SoundSource.PLAYERS, 1.0F, 1.0F);
					world.gameEvent(entity, GameEvent.FLUID_PICKUP, pos);
				}
				// SUCCESS is returned on both sides so the client agrees, while only the server
				// changes the stack.
				return InteractionResult.SUCCESS;
			}
		}
		// Water is checked before loads, so a loaded pipe without water still does nothing.
		if (usesWater() && stack.getOrDefault(GreatGreenExpansionModDataComponents.BONG_WATER, 0) == 0)
			return InteractionResult.PASS;
		if (stack.getOrDefault(GreatGreenExpansionModDataComponents.BONG_COUNT, 0) <= 0)
			return InteractionResult.PASS;
		if (!world.isClientSide()) {
			// The previous rip sound is stopped first so repeated uses don't stack overlapping
			// sounds.
			SmokableUtil.stopSound(world, entity, ripSound());
			world.playSound(null, entity, ripSound(), SoundSource.PLAYERS, 1.0F, 1.0F);
		}
		entity.startUsingItem(hand);
		return InteractionResult.CONSUME;
	}

	@Override
	public ItemStack finishUsingItem(ItemStack itemstack, Level world, LivingEntity entity) {
		ItemStack retval = super.finishUsingItem(itemstack, world, entity);
		SmokableUtil.stopSound(world, entity, ripSound());
		if (world instanceof ServerLevel serverLevel) {
			int loaded = itemstack.getOrDefault(GreatGreenExpansionModDataComponents.BONG_COUNT, 0);
			// A use that runs its full length without a load ends here with no effects and no
			// cooldown.
			if (loaded <= 0)
				return retval;
			exhale(serverLevel, entity);
			applyRipEffects(serverLevel, entity, itemstack);
			// secondhand smoke reaches entities nearby
			SmokableUtil.secondhandFaded(serverLevel, entity, GreatGreenExpansionModMobEffects.FADED, secondhandFadedTicks(), SECONDHAND_REACH);
			// Players get a 20-tick cooldown (one second at 20 ticks per second). Other entities
			// get none.
			if (entity instanceof Player player)
				player.getCooldowns().addCooldown(itemstack, 20);
			// Creative smokers still get effects, secondhand smoke and the cooldown, but no load
			// or water wear.
			if (entity.hasInfiniteMaterials())
				return retval; // creative players don't use up the load
			burnOne(serverLevel, entity, itemstack);
		}
		return retval;
	}

	// Uses up one load; water goes stale after 128 rips.
	private void burnOne(ServerLevel level, LivingEntity living, ItemStack itemstack) {
		int remaining = itemstack.getOrDefault(GreatGreenExpansionModDataComponents.BONG_COUNT, 0) - 1;
		// Clamped so the count never goes below zero.
		itemstack.set(GreatGreenExpansionModDataComponents.BONG_COUNT, Math.max(remaining, 0));
		if (usesWater()) {
			int uses = itemstack.getOrDefault(GreatGreenExpansionModDataComponents.BONG_USES, 0) + 1;
			// On the 128th rip both water and wear reset to 0, even if loads remain, so use()
			// returns PASS until the pipe is refilled.
			if (uses >= 128) {
				itemstack.set(GreatGreenExpansionModDataComponents.BONG_WATER, 0);
				itemstack.set(GreatGreenExpansionModDataComponents.BONG_USES, 0);
				level.playSound(null, living.getX(), living.getY(), living.getZ(), SoundEvents.BOTTLE_EMPTY, SoundSource.PLAYERS, 1.0F, 0.8F);
			} else {
				itemstack.set(GreatGreenExpansionModDataComponents.BONG_USES, uses);
			}
		}
		// Clearing the kind, flavor, boost and name once the count hits zero lets the next pack
		// accept any loadable item.
		if (remaining <= 0)
			clearLoad(itemstack); // last load used: clear the contents
	}

	public boolean packOne(ItemStack self, ItemStack load) {
		int count = self.getOrDefault(GreatGreenExpansionModDataComponents.BONG_COUNT, 0);
		// A full bowl or a mismatched load is refused without changing anything.
		if (!accepts(self, load) || count >= capacity())
			return false;
		// On a non-empty bowl, accepts() has already required matching data, so this rewrite
		// leaves it unchanged.
		setLoad(self, contentsKind(load), load);
		self.set(GreatGreenExpansionModDataComponents.BONG_COUNT, count + 1);
		return true;
	}

	public ItemStack takeOne(ItemStack self) {
		int count = self.getOrDefault(GreatGreenExpansionModDataComponents.BONG_COUNT, 0);
		if (count <= 0)
			return ItemStack.EMPTY;
		// The contents stack is built before the count drops, because clearLoad wipes the
		// components contentsStack reads.
		ItemStack out = contentsStack(self, 1);
		self.set(GreatGreenExpansionModDataComponents.BONG_COUNT, count - 1);
		if (count - 1 <= 0)
			clearLoad(self);
		return out;
	}

	// Completes a rip taken from a placed pipe.
	public void finishPlacedRip(ServerLevel level, LivingEntity smoker, ItemStack bowl) {
		// Unlike finishUsingItem, a placed rip sets no cooldown and stops no sound.
		if (bowl.getOrDefault(GreatGreenExpansionModDataComponents.BONG_COUNT, 0) <= 0)
			return;
		exhale(level, smoker);
		applyRipEffects(level, smoker, bowl);
		// secondhand smoke reaches entities nearby
		SmokableUtil.secondhandFaded(level, smoker, GreatGreenExpansionModMobEffects.FADED, secondhandFadedTicks(), SECONDHAND_REACH);
		if (!smoker.hasInfiniteMaterials())
			burnOne(level, smoker, bowl);
	}

	public void cancelPlacedRip(Level level, LivingEntity smoker, ItemStack bowl) {
		cancelPuff(level, smoker, bowl);
	}

	@Override
	public boolean releaseUsing(ItemStack itemstack, Level world, LivingEntity entity, int time) {
		SmokableUtil.stopSound(world, entity, ripSound());
		cancelPuff(world, entity, itemstack);
		return super.releaseUsing(itemstack, world, entity, time);
	}

	public void onUseTick(Level world, LivingEntity entity, ItemStack itemstack, int time) {
		JointUsingTickStreamProcedure.execute(world, entity);
	}

	// A load fits when the bowl is empty or it matches the current contents
	// exactly.
	private boolean accepts(ItemStack self, ItemStack other) {
		String kind = contentsKind(other);
		if (kind.isEmpty())
			return false; // not loadable here
		if (self.getOrDefault(GreatGreenExpansionModDataComponents.BONG_COUNT, 0) <= 0)
			return true; // an empty bowl takes any loadable item

		// The pipe's stored contents name is compared against the load's custom name, so an
		// unnamed load only matches a pipe with no stored name.
		return kind.equals(self.getOrDefault(GreatGreenExpansionModDataComponents.BONG_ITEM, ""))
				// flavor and potency must match the current contents
				&& Objects.equals(self.get(DataComponents.SUSPICIOUS_STEW_EFFECTS), other.get(DataComponents.SUSPICIOUS_STEW_EFFECTS))
				&& self.getOrDefault(GreatGreenExpansionModDataComponents.POTENCY_BOOST, 0) == other.getOrDefault(GreatGreenExpansionModDataComponents.POTENCY_BOOST, 0)
				// and so must the custom name
				&& Objects.equals(self.get(GreatGreenExpansionModDataComponents.CONTENTS_NAME), other.get(DataComponents.CUSTOM_NAME));
	}

	// Records the load's kind, flavor, potency boost and custom name on the
	// pipe, clearing whatever the load doesn't carry.
	private static void setLoad(ItemStack self, String kind, ItemStack load) {
		self.set(GreatGreenExpansionModDataComponents.BONG_ITEM, kind);
		// Absent data is removed rather than kept, so an earlier load's flavor, boost or name
		// can't linger.
		SuspiciousStewEffects infusion = load.get(DataComponents.SUSPICIOUS_STEW_EFFECTS);
		if (infusion != null)
			self.set(DataComponents.SUSPICIOUS_STEW_EFFECTS, infusion);
		else
			self.remove(DataComponents.SUSPICIOUS_STEW_EFFECTS);
		int boost = load.getOrDefault(GreatGreenExpansionModDataComponents.POTENCY_BOOST, 0);
		// Only a positive boost is stored, matching contentsStack, which restores only a positive
		// boost.
		if (boost > 0)
			self.set(GreatGreenExpansionModDataComponents.POTENCY_BOOST, boost);
		else
			self.remove(GreatGreenExpansionModDataComponents.POTENCY_BOOST);
		Component name = load.get(DataComponents.CUSTOM_NAME);
		if (name != null)
			self.set(GreatGreenExpansionModDataComponents.CONTENTS_NAME, name);
		else
			self.remove(GreatGreenExpansionModDataComponents.CONTENTS_NAME);
	}

	private static void clearLoad(ItemStack self) {
		self.set(GreatGreenExpansionModDataComponents.BONG_ITEM, "");
		self.remove(DataComponents.SUSPICIOUS_STEW_EFFECTS);
		self.remove(GreatGreenExpansionModDataComponents.POTENCY_BOOST);
		self.remove(GreatGreenExpansionModDataComponents.CONTENTS_NAME);
	}

	// Rebuilds the stored contents as an item stack, with flavor, potency
	// boost and custom name restored.
	private ItemStack contentsStack(ItemStack self, int count) {
		ItemStack out = new ItemStack(contentsItem(self.getOrDefault(GreatGreenExpansionModDataComponents.BONG_ITEM, "")), count);
		SuspiciousStewEffects infusion = self.get(DataComponents.SUSPICIOUS_STEW_EFFECTS);
		if (infusion != null)
			out.set(DataComponents.SUSPICIOUS_STEW_EFFECTS, infusion);
		int boost = self.getOrDefault(GreatGreenExpansionModDataComponents.POTENCY_BOOST, 0);
		if (boost > 0)
			out.set(GreatGreenExpansionModDataComponents.POTENCY_BOOST, boost);
		Component name = self.get(GreatGreenExpansionModDataComponents.CONTENTS_NAME);
		if (name != null)
			out.set(DataComponents.CUSTOM_NAME, name);
		return out;
	}

	// Bundle-style handling with the pipe on the cursor: a primary click on a
	// loadable stack packs as much as fits, a secondary click on an empty
	// slot unloads the whole contents into it.
	public boolean overrideStackedOnOther(ItemStack self, net.minecraft.world.inventory.Slot slot, net.minecraft.world.inventory.ClickAction clickAction, Player player) {
		ItemStack other = slot.getItem();
		int count = self.getOrDefault(GreatGreenExpansionModDataComponents.BONG_COUNT, 0);
		// Only loadable items take this path. Any other click returns false and keeps the normal
		// slot handling.
		if (clickAction == net.minecraft.world.inventory.ClickAction.PRIMARY && !other.isEmpty() && !contentsKind(other).isEmpty()) {
			if (!accepts(self, other)) {
				player.playSound(SoundEvents.BUNDLE_INSERT_FAIL, 1.0F, 1.0F);
				return true;
			}
			// The move is limited by free space and stack size. With capacity 8, 5 loaded and a
			// stack of 10, 3 move.
			int moved = Math.min(capacity() - count, other.getCount());
			if (moved > 0) {
				// The kind is read before the take, since taking may leave the slot's stack empty.
				String kind = contentsKind(other);
				ItemStack taken = slot.safeTake(other.getCount(), moved, player);
				if (!taken.isEmpty())
					setLoad(self, kind, taken);
				// The count grows by what safeTake actually gave, which may be less than asked.
				self.set(GreatGreenExpansionModDataComponents.BONG_COUNT, count + taken.getCount());
				player.playSound(SoundEvents.BUNDLE_INSERT, 0.8F, 0.9F);
			} else {
				player.playSound(SoundEvents.BUNDLE_INSERT_FAIL, 1.0F, 1.0F);
			}
			broadcastChangesOnContainerMenu(player);
			return true;
		} else if (clickAction == net.minecraft.world.inventory.ClickAction.SECONDARY && other.isEmpty() && count > 0) {
			// safeInsert may accept only part of the contents. The rest comes back as the
			// leftover.
			ItemStack leftover = slot.safeInsert(contentsStack(self, count));
			self.set(GreatGreenExpansionModDataComponents.BONG_COUNT, leftover.getCount()); // the remainder a full slot couldn't take stays in the pipe
			if (leftover.isEmpty())
				clearLoad(self);
			player.playSound(SoundEvents.BUNDLE_REMOVE_ONE, 0.8F, 0.9F);
			broadcastChangesOnContainerMenu(player);
			return true;
		}
		return false;
	}

	// The same moves with the pipe in a slot and the other stack on the
	// cursor; unloading hands the contents to the cursor.
	public boolean overrideOtherStackedOnMe(ItemStack self, ItemStack other, net.minecraft.world.inventory.Slot slot, net.minecraft.world.inventory.ClickAction clickAction, Player player, net.minecraft.world.entity.SlotAccess carriedItem) {
		// Slots the player may not modify fall back to the normal click handling.
		if (!slot.allowModification(player))
			return false;
		int count = self.getOrDefault(GreatGreenExpansionModDataComponents.BONG_COUNT, 0);
		if (clickAction == net.minecraft.world.inventory.ClickAction.PRIMARY && !other.isEmpty() && !contentsKind(other).isEmpty()) {
			if (!accepts(self, other)) {
				player.playSound(SoundEvents.BUNDLE_INSERT_FAIL, 1.0F, 1.0F);
				return true;
			}
			int moved = Math.min(capacity() - count, other.getCount());
			if (moved > 0) {
				// The load's data is recorded before shrink, which may leave the cursor stack
				// empty.
				setLoad(self, contentsKind(other), other);
				other.shrink(moved);
				self.set(GreatGreenExpansionModDataComponents.BONG_COUNT, count + moved);
				player.playSound(SoundEvents.BUNDLE_INSERT, 0.8F, 0.9F);
			} else {
				player.playSound(SoundEvents.BUNDLE_INSERT_FAIL, 1.0F, 1.0F);
			}
			broadcastChangesOnContainerMenu(player);
			return true;
		} else if (clickAction == net.minecraft.world.inventory.ClickAction.SECONDARY && other.isEmpty() && count > 0) {
			// The cursor is empty here, so replacing it loses nothing. The whole contents move at
			// once, with no remainder.
			carriedItem.set(contentsStack(self, count));
			self.set(GreatGreenExpansionModDataComponents.BONG_COUNT, 0);
			clearLoad(self);
			player.playSound(SoundEvents.BUNDLE_REMOVE_ONE, 0.8F, 0.9F);
			broadcastChangesOnContainerMenu(player);
			return true;
		}
		return false;
	}

	/**
	 * Marks the player's inventory as changed so the open menu picks up the new pipe and slot
	 * contents.
	 */
	private void broadcastChangesOnContainerMenu(Player player) {
		AbstractContainerMenu containerMenu = player.containerMenu;
		if (containerMenu != null)
			containerMenu.slotsChanged(player.getInventory());
	}

}
