package dev.brileto.greatgreenexpansion.item;

import dev.brileto.greatgreenexpansion.init.GreatGreenExpansionModDataComponents;
import dev.brileto.greatgreenexpansion.init.GreatGreenExpansionModItems;

import java.util.Arrays;
import java.util.Optional;
import java.util.function.Consumer;

import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Prediction;
import net.minecraft.util.RandomSource;
import net.minecraft.util.Unit;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.SlotAccess;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ClickAction;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.inventory.tooltip.TooltipComponent;
import net.minecraft.world.item.BundleItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ItemStackTemplate;
import net.minecraft.world.item.ItemUtils;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.BundleContents;
import net.minecraft.world.item.component.TooltipDisplay;
import net.minecraft.world.level.Level;

import org.jspecify.annotations.Nullable;

/**
 * The Gummy Bag: a bundle that holds only gummies. It starts sealed and rolls
 * random contents when first opened on the server.
 */
public class GummyBagItem extends BundleItem {
	/** Every bag carries this many gummies, in any mix. */
	public static final int CAPACITY = 12;

	// colour of the inventory bar
	private static final int BAR_COLOR = 0x7FD858;

	public GummyBagItem(Item.Properties properties) {
		// Every new bag is a single, sealed bag with empty contents. The real contents are rolled
		// later by open().
		super(properties.stacksTo(1)
			.component(DataComponents.BUNDLE_CONTENTS, BundleContents.EMPTY)
			.component(GreatGreenExpansionModDataComponents.GUMMY_BAG_SEALED, Unit.INSTANCE));
	}

	/**
	 * Membership is decided by item class alone, so any GummyItem flavour is accepted.
	 */
	public static boolean isGummy(ItemStack stack) {
		return stack.getItem() instanceof GummyItem;
	}

	/** A gummy in the shape it takes inside a bag: one slot, stacking to the
	 *  bag's capacity. */
	private static ItemStack packed(ItemStack gummies) {
		// Works on a copy, so the caller's stack is left alone. Bundle weight charges each item
		// 1/maxStackSize. At a max of 12, each gummy weighs 1/12, and CAPACITY gummies of any mix
		// fill the bag exactly.
		ItemStack copy = gummies.copy();
		copy.set(DataComponents.MAX_STACK_SIZE, CAPACITY);
		return copy;
	}

	/** A gummy as it exists outside a bag: its item's own default stack size. */
	public static ItemStack unpacked(ItemStack stack) {
		// Changes the given stack in place and returns that same stack. This undoes packed()
		// before a gummy leaves the bag, so it stacks like any loose gummy.
		stack.set(DataComponents.MAX_STACK_SIZE, stack.getItem().getDefaultMaxStackSize());
		return stack;
	}

	/**
	 * Counts gummies across all slots, not weight. Empty contents give 0.
	 */
	private static int count(BundleContents contents) {
		int n = 0;
		for (ItemStackTemplate item : contents.items()) {
			n += item.count();
		}
		return n;
	}

	/**
	 * A fresh bag: {@link #CAPACITY} gummies rolled uniformly across every
	 * flavour, one stack slot per flavour.
	 */
	public static BundleContents randomContents(RandomSource random) {
		// Each of the CAPACITY draws picks one flavour, so the total is always 12. With four
		// flavours, counts might come out as {5, 3, 4, 0}. GUMMIES must hold at least one flavour.
		Item[] gummies = GreatGreenExpansionModItems.GUMMIES;
		int[] counts = new int[gummies.length];
		for (int i = 0; i < CAPACITY; i++) {
			counts[random.nextInt(gummies.length)]++;
		}
		return contentsOf(gummies, counts);
	}

	/**
	 * Flavours with a zero count are skipped, so no empty slot is inserted. Slots follow the array
	 * order of GUMMIES.
	 */
	private static BundleContents contentsOf(Item[] gummies, int[] counts) {
		BundleContents.Mutable contents = BundleContents.EMPTY.asMutable();
		for (int i = 0; i < gummies.length; i++) {
			if (counts[i] > 0) {
				contents.tryInsert(packed(new ItemStack(gummies[i], counts[i])));
			}
		}
		return contents.toImmutable();
	}

	/**
	 * The creative-tab bag: {@link #CAPACITY} gummies, every flavour evenly,
	 * as real contents rather than a pending roll.
	 */
	public static ItemStack creativeStack() {
		ItemStack bag = new ItemStack(GreatGreenExpansionModItems.GUMMY_BAG);
		Item[] gummies = GreatGreenExpansionModItems.GUMMIES;
		int[] counts = new int[gummies.length];
		// Integer division drops the remainder. With 5 flavours each gets 12 / 5 = 2, for 10 in
		// all. With more than 12 flavours each gets 0 and the bag is empty.
		Arrays.fill(counts, CAPACITY / gummies.length);
		// The seal is removed so that open() never rolls over these fixed contents.
		bag.remove(GreatGreenExpansionModDataComponents.GUMMY_BAG_SEALED);
		bag.set(DataComponents.BUNDLE_CONTENTS, contentsOf(gummies, counts));
		return bag;
	}

	/**
	 * Only the presence of the marker component matters, not its value.
	 */
	private static boolean sealed(ItemStack bag) {
		return bag.has(GreatGreenExpansionModDataComponents.GUMMY_BAG_SEALED);
	}

	/** Rolls a sealed bag's contents on the server and unseals it; returns
	 *  whether it did. */
	private static boolean open(ItemStack bag, Level level) {
		// Rolling happens only on the server, so every viewer sees one result. The sealed check
		// makes the roll happen at most once per bag.
		if (!level.isClientSide() && sealed(bag)) {
			bag.remove(GreatGreenExpansionModDataComponents.GUMMY_BAG_SEALED);
			bag.set(DataComponents.BUNDLE_CONTENTS, randomContents(level.getRandom()));
			return true;
		}
		return false;
	}

	/** Rolls at the moment of the craft. */
	@Override
	public void onCraftedPostProcess(ItemStack itemStack, Level level) {
		super.onCraftedPostProcess(itemStack, level);
		// A crafted bag is opened at once, so it is never seen sealed by the crafter.
		open(itemStack, level);
	}

	@Override
	public void inventoryTick(ItemStack itemStack, ServerLevel level, Entity owner, @Nullable EquipmentSlot slot) {
		super.inventoryTick(itemStack, level, owner, slot);
		// Any bag still sealed in an inventory is opened on its next server tick.
		open(itemStack, level);
	}

	/**
	 * Bag carried onto a slot: capacity counted in {@link #CAPACITY} gummies
	 * rather than contents weight. A primary click takes in as much of the
	 * slot as fits; a secondary click puts the last stored stack into the slot.
	 */
	public boolean overrideStackedOnOther(ItemStack self, Slot slot, ClickAction clickAction, Player player) {
		// Opened first, so the click acts on rolled contents. On the client, open() does nothing.
		open(self, player.level());
		BundleContents initial = self.get(DataComponents.BUNDLE_CONTENTS);
		if (initial == null) {
			return false;
		}
		ItemStack other = slot.getItem();
		if (clickAction == ClickAction.PRIMARY && !other.isEmpty()) {
			// only gummies go in; anything else is refused
			if (!isGummy(other)) {
				return false;
			}
			BundleContents.Mutable contents = initial.asMutable();
			// Room is counted in gummies: with 9 stored, room is 3, and safeTake takes at most 3
			// from the slot.
			int room = CAPACITY - count(initial);
			ItemStack taken = room > 0 ? slot.safeTake(other.getCount(), room, player) : ItemStack.EMPTY;
			if (!taken.isEmpty()) {
				ItemStack in = packed(taken);
				// tryInsert shrinks `in` by the amount it accepted. Whatever is left over was
				// refused.
				contents.tryInsert(in);
				if (!in.isEmpty()) {
					// whatever didn't fit goes back to the slot, or else to the inventory
					ItemStack back = slot.safeInsert(unpacked(in));
					if (!back.isEmpty()) {
						player.getInventory().placeItemBackInInventory(back, Prediction.SERVER_ONLY);
					}
				}
				insertSound(player);
			} else {
				failSound(player);
			}
			// Contents are written back in both outcomes. Edits made on the mutable copy have no
			// effect until this set.
			self.set(DataComponents.BUNDLE_CONTENTS, contents.toImmutable());
			slotsChanged(player);
			return true;
		}
		if (clickAction == ClickAction.SECONDARY && other.isEmpty()) {
			// the last stored stack comes out; whatever the slot can't hold goes back in
			BundleContents.Mutable contents = initial.asMutable();
			ItemStack removed = contents.removeOne();
			if (removed != null) {
				ItemStack remainder = slot.safeInsert(unpacked(removed));
				// If the slot cannot hold all of the removed stack, the rest is repacked and goes
				// back into the bag. The remove sound plays only when everything came out.
				if (remainder.getCount() > 0) {
					contents.tryInsert(packed(remainder));
				} else {
					removeSound(player);
				}
			}
			self.set(DataComponents.BUNDLE_CONTENTS, contents.toImmutable());
			slotsChanged(player);
			return true;
		}
		return false;
	}

	/** The cursor's version of {@link #overrideStackedOnOther}: gummies on the
	 *  cursor go in, an empty cursor takes the last stored stack out. */
	public boolean overrideOtherStackedOnMe(ItemStack self, ItemStack other, Slot slot, ClickAction clickAction, Player player, SlotAccess carriedItem) {
		open(self, player.level());
		// empty cursor, primary click: left to vanilla handling
		if (clickAction == ClickAction.PRIMARY && other.isEmpty()) {
			// Selection is reset, and false hands the click back to vanilla handling.
			BundleItem.toggleSelectedItem(self, -1);
			return false;
		}
		BundleContents initial = self.get(DataComponents.BUNDLE_CONTENTS);
		if (initial == null) {
			return false;
		}
		if (clickAction == ClickAction.PRIMARY && !other.isEmpty()) {
			// as much of the cursor stack as fits goes in, like the slot version
			if (!isGummy(other)) {
				BundleItem.toggleSelectedItem(self, -1);
				return false;
			}
			BundleContents.Mutable contents = initial.asMutable();
			// Room is capped by the cursor too: with 9 stored and 5 on the cursor, only 3 are
			// offered.
			int room = Math.min(CAPACITY - count(initial), other.getCount());
			int added = 0;
			if (slot.allowModification(player) && room > 0) {
				added = contents.tryInsert(packed(other.copyWithCount(room)));
			}
			if (added > 0) {
				// The cursor shrinks only by what was actually accepted and keeps the rest.
				other.shrink(added);
				insertSound(player);
			} else {
				failSound(player);
			}
			self.set(DataComponents.BUNDLE_CONTENTS, contents.toImmutable());
			slotsChanged(player);
			return true;
		}
		if (clickAction == ClickAction.SECONDARY && other.isEmpty()) {
			// just this stack; the rest stays for the next click
			BundleContents.Mutable contents = initial.asMutable();
			ItemStack removed;
			// removeOne runs only if the slot allows modification. Otherwise the contents are
			// unchanged.
			if (slot.allowModification(player) && (removed = contents.removeOne()) != null) {
				removeSound(player);
				// The cursor was empty in this branch, so nothing carried is overwritten.
				carriedItem.set(unpacked(removed));
			}
			self.set(DataComponents.BUNDLE_CONTENTS, contents.toImmutable());
			slotsChanged(player);
			return true;
		}
		// any other click is left to vanilla handling
		BundleItem.toggleSelectedItem(self, -1);
		return false;
	}

	/** Right-click pulls the last stored stack out into the inventory. */
	public InteractionResult use(Level level, Player player, InteractionHand hand) {
		ItemStack bag = player.getItemInHand(hand);
		// A sealed bag predicts SUCCESS, because its contents are rolled only on the server.
		if (level.isClientSide()) {
			// an opened, empty bag does nothing
			return !sealed(bag)
				&& bag.getOrDefault(DataComponents.BUNDLE_CONTENTS, BundleContents.EMPTY).isEmpty()
					? InteractionResult.PASS : InteractionResult.SUCCESS;
		}
		open(bag, level);
		BundleContents initial = bag.get(DataComponents.BUNDLE_CONTENTS);
		if (initial == null || initial.isEmpty()) {
			return InteractionResult.PASS;
		}
		BundleContents.Mutable contents = initial.asMutable();
		ItemStack removed = contents.removeOne();
		// Contents are written back before the removed stack is handed to the inventory.
		bag.set(DataComponents.BUNDLE_CONTENTS, contents.toImmutable());
		if (removed != null) {
			player.getInventory().placeItemBackInInventory(unpacked(removed), Prediction.SERVER_ONLY);
		}
		level.playSound(
				null, player, SoundEvents.BUNDLE_REMOVE_ONE, SoundSource.PLAYERS,
				0.8F, 0.8F + level.getRandom().nextFloat() * 0.4F
		);
		return InteractionResult.SUCCESS;
	}

	/**
	 * Destroyed while holding gummies: they fall out.
	 */
	public void onDestroyed(ItemEntity entity) {
		// Contents are cleared before dropping, so they leave only once. A sealed bag has empty
		// contents and drops nothing.
		BundleContents contents = entity.getItem().get(DataComponents.BUNDLE_CONTENTS);
		if (contents == null) {
			return;
		}
		entity.getItem().set(DataComponents.BUNDLE_CONTENTS, BundleContents.EMPTY);
		ItemUtils.onContainerDestroyed(entity, contents.itemCopies().map(GummyBagItem::unpacked));
	}

	/** Contents are shown only for an opened, non-empty bag. A sealed bag has
	 *  nothing to show. */
	@Override
	public Optional<TooltipComponent> getTooltipImage(ItemStack bag) {
		// The sealed check comes first, so a sealed bag never shows a contents image.
		return sealed(bag) || bag.getOrDefault(DataComponents.BUNDLE_CONTENTS, BundleContents.EMPTY).isEmpty()
			? Optional.empty()
			: super.getTooltipImage(bag);
	}

	/** A sealed bag shows a full bar. */
	@Override
	public boolean isBarVisible(ItemStack stack) {
		// A sealed bag shows a bar even though its contents are empty.
		return sealed(stack) || super.isBarVisible(stack);
	}

	/** {@link #isBarVisible}, but for how much. */
	@Override
	public int getBarWidth(ItemStack stack) {
		// 13 is the full width of the item bar.
		return sealed(stack) ? 13 : super.getBarWidth(stack);
	}

	@Override
	public int getBarColor(ItemStack stack) {
		// Sealed or open, the bar is always the same colour.
		return BAR_COLOR;
	}

	@Override
	public void appendHoverText(
			ItemStack stack, Item.TooltipContext context, TooltipDisplay tooltipDisplay,
			Consumer<Component> componentConsumer, TooltipFlag flag
	) {
		super.appendHoverText(stack, context, tooltipDisplay, componentConsumer, flag);
		componentConsumer.accept(Component.translatable(sealed(stack)
			? "item.great_green_expansion.gummy_bag.sealed"
			: "item.great_green_expansion.gummy_bag.description_0"));
	}

	private static void insertSound(Entity entity) {
		// The pitch is random between 0.8 and 1.2.
		entity.playSound(
				SoundEvents.BUNDLE_INSERT, 0.8F, 0.8F + entity.level().getRandom().nextFloat() * 0.4F
		);
	}

	private static void removeSound(Entity entity) {
		entity.playSound(
				SoundEvents.BUNDLE_REMOVE_ONE, 0.8F, 0.8F + entity.level().getRandom().nextFloat() * 0.4F
		);
	}

	private static void failSound(Entity entity) {
		entity.playSound(SoundEvents.BUNDLE_INSERT_FAIL, 1.0F, 1.0F);
	}

	private static void slotsChanged(Player player) {
		// Skipped when the player has no open menu.
		if (player.containerMenu != null) {
			player.containerMenu.slotsChanged(player.getInventory());
		}
	}
}
