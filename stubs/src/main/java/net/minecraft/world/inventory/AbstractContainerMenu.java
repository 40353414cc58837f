// Stand-in for Minecraft's net.minecraft.world.inventory.AbstractContainerMenu.
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.NonNullList;
import net.minecraft.world.Container;
import net.minecraft.world.entity.SlotAccess;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public abstract class AbstractContainerMenu {
	public static final int SLOT_CLICKED_OUTSIDE = -999;
	public final NonNullList<Slot> slots = NonNullList.create();
	private final List<DataSlot> dataSlots = new ArrayList<>();
	private final MenuType<?> menuType;
	public final int containerId;
	private ItemStack carried = ItemStack.EMPTY;

	protected AbstractContainerMenu(MenuType<?> menuType, int containerId) {
		this.menuType = menuType;
		this.containerId = containerId;
	}

	/**
	 * Returns null for a menu built with no type, unlike Minecraft, which throws
	 * UnsupportedOperationException.
	 */
	public MenuType<?> getType() { return menuType; }
	public abstract ItemStack quickMoveStack(Player player, int index);
	public abstract boolean stillValid(Player player);

	protected Slot addSlot(Slot slot) {
		slot.index = slots.size();
		slots.add(slot);
		return slot;
	}

	protected DataSlot addDataSlot(DataSlot slot) {
		dataSlots.add(slot);
		return slot;
	}

	protected void addStandardInventorySlots(Container inventory, int left, int top) {
		for (int row = 0; row < 3; row++)
			for (int col = 0; col < 9; col++) addSlot(new Slot(inventory, col + row * 9 + 9, left + col * 18, top + row * 18));
		for (int col = 0; col < 9; col++) addSlot(new Slot(inventory, col, left + col * 18, top + 58));
	}

	public Slot getSlot(int index) { return slots.get(index); }
	public ItemStack getCarried() { return carried; }
	public void setCarried(ItemStack stack) { carried = stack; }
	public void slotsChanged(Container container) { broadcastChanges(); }

	public void initializeContents(List<ItemStack> items, ItemStack carried) {
		for (int i = 0; i < items.size() && i < slots.size(); i++) slots.get(i).set(items.get(i));
		this.carried = carried;
	}

	/**
	 * Does nothing here, while Minecraft sends changed slots and data slots to listeners and the
	 * client.
	 */
	public void broadcastChanges() {}

	/**
	 * Always puts the carried stack back into the inventory, while Minecraft does this only for a
	 * server player and drops the stack when that player is dead or disconnected.
	 */
	public void removed(Player player) {
		if (!carried.isEmpty()) player.getInventory().placeItemBackInInventory(carried);
		carried = ItemStack.EMPTY;
	}

	/**
	 * Only PICKUP, QUICK_MOVE, SWAP and THROW are handled. CLONE, QUICK_CRAFT and PICKUP_ALL reach
	 * broadcastChanges with nothing moved, while Minecraft handles all three.
	 */
	public void clicked(int slotId, int button, ClickType type, Player player) {
		if (type == ClickType.PICKUP && (button == 0 || button == 1)) {
			ClickAction action = button == 0 ? ClickAction.PRIMARY : ClickAction.SECONDARY;
			if (slotId == SLOT_CLICKED_OUTSIDE) {
				if (!carried.isEmpty()) player.drop(action == ClickAction.PRIMARY ? carried.copyAndClear() : carried.split(1), true);
				return;
			}
			if (slotId < 0) return;
			Slot slot = slots.get(slotId);
			ItemStack clicked = slot.getItem();
			if (!tryItemClickBehaviourOverride(player, action, slot, clicked, carried)) pickup(player, action, slot, clicked);
			slot.setChanged();
		} else if (type == ClickType.QUICK_MOVE && slotId >= 0) {
			Slot slot = slots.get(slotId);
			if (!slot.mayPickup(player)) return;
			ItemStack moved = quickMoveStack(player, slotId);
			while (!moved.isEmpty() && ItemStack.isSameItem(slot.getItem(), moved)) moved = quickMoveStack(player, slotId);
		} else if (type == ClickType.SWAP && slotId >= 0) {
			swap(player, slots.get(slotId), button);
		} else if (type == ClickType.THROW && slotId >= 0 && carried.isEmpty()) {
			Slot slot = slots.get(slotId);
			ItemStack thrown = slot.safeTake(button == 0 ? 1 : slot.getItem().getCount(), Integer.MAX_VALUE, player);
			if (!thrown.isEmpty()) player.drop(thrown, true);
		}
		broadcastChanges();
	}

	private boolean tryItemClickBehaviourOverride(Player player, ClickAction action, Slot slot, ItemStack clicked, ItemStack carriedStack) {
		return carriedStack.overrideStackedOnOther(slot, action, player)
				|| clicked.overrideOtherStackedOnMe(carriedStack, slot, action, player, createCarriedSlotAccess());
	}

	private SlotAccess createCarriedSlotAccess() {
		return new SlotAccess() {
			@Override public ItemStack get() { return carried; }
			@Override public boolean set(ItemStack stack) { carried = stack; return true; }
		};
	}

	private void pickup(Player player, ClickAction action, Slot slot, ItemStack clicked) {
		boolean primary = action == ClickAction.PRIMARY;
		if (clicked.isEmpty()) {
			if (!carried.isEmpty()) carried = slot.safeInsert(carried, primary ? carried.getCount() : 1);
		} else if (slot.mayPickup(player)) {
			if (carried.isEmpty()) {
				slot.tryRemove(primary ? clicked.getCount() : (clicked.getCount() + 1) / 2, Integer.MAX_VALUE, player)
						.ifPresent(taken -> { carried = taken; slot.onTake(player, taken); });
			} else if (slot.mayPlace(carried)) {
				if (ItemStack.isSameItemSameComponents(clicked, carried)) {
					carried = slot.safeInsert(carried, primary ? carried.getCount() : 1);
				} else if (carried.getCount() <= slot.getMaxStackSize(carried)) {
					ItemStack held = carried;
					carried = clicked;
					slot.setByPlayer(held);
				}
			} else if (ItemStack.isSameItemSameComponents(clicked, carried)) {
				slot.tryRemove(clicked.getCount(), carried.getMaxStackSize() - carried.getCount(), player)
						.ifPresent(taken -> { carried.grow(taken.getCount()); slot.onTake(player, taken); });
			}
		}
	}

	private void swap(Player player, Slot slot, int button) {
		Inventory inventory = player.getInventory();
		ItemStack other = inventory.getItem(button);
		ItemStack here = slot.getItem();
		if (other.isEmpty() && here.isEmpty()) return;
		if (other.isEmpty()) {
			if (!slot.mayPickup(player)) return;
			inventory.setItem(button, here);
			slot.setByPlayer(ItemStack.EMPTY);
			slot.onTake(player, here);
		} else if (here.isEmpty()) {
			if (!slot.mayPlace(other)) return;
			int max = slot.getMaxStackSize(other);
			if (other.getCount() > max) slot.setByPlayer(other.split(max));
			else {
				inventory.setItem(button, ItemStack.EMPTY);
				slot.setByPlayer(other);
			}
		} else if (slot.mayPickup(player) && slot.mayPlace(other) && other.getCount() <= slot.getMaxStackSize(other)) {
			inventory.setItem(button, here);
			slot.setByPlayer(other);
			slot.onTake(player, here);
		}
	}

	protected boolean moveItemStackTo(ItemStack stack, int start, int end, boolean reverse) {
		boolean moved = false;
		for (int pass = 0; pass < 2 && !stack.isEmpty(); pass++) {
			for (int k = 0; k < end - start && !stack.isEmpty(); k++) {
				Slot slot = slots.get(reverse ? end - 1 - k : start + k);
				ItemStack there = slot.getItem();
				if (pass == 0 ? there.isEmpty() || !ItemStack.isSameItemSameComponents(stack, there) : !there.isEmpty() || !slot.mayPlace(stack)) continue;
				int max = slot.getMaxStackSize(stack);
				int n = Math.min(stack.getCount(), max - there.getCount());
				if (n <= 0) continue;
				if (pass == 0) {
					there.grow(n);
					stack.shrink(n);
					slot.setChanged();
				} else {
					slot.setByPlayer(stack.split(n));
				}
				moved = true;
			}
		}
		return moved;
	}
}
