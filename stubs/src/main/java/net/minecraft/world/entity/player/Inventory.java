// Stand-in for Minecraft's net.minecraft.world.entity.player.Inventory.
package net.minecraft.world.entity.player;

import net.minecraft.core.NonNullList;
import net.minecraft.util.Prediction;
import net.minecraft.world.Container;
import net.minecraft.world.entity.EntityEquipment;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class Inventory implements Container {
	public static final int INVENTORY_SIZE = 36;
	public static final int SLOT_OFFHAND = 40;
	private static final EquipmentSlot[] EQUIPMENT = {EquipmentSlot.FEET, EquipmentSlot.LEGS, EquipmentSlot.CHEST, EquipmentSlot.HEAD, EquipmentSlot.OFFHAND};
	public final Player player;
	private final EntityEquipment equipment;
	private final NonNullList<ItemStack> items = NonNullList.withSize(INVENTORY_SIZE, ItemStack.EMPTY);
	private int selected;

	public Inventory(Player player, EntityEquipment equipment) {
		this.player = player;
		this.equipment = equipment;
	}

	public static boolean isHotbarSlot(int slot) { return slot >= 0 && slot < 9; }
	public ItemStack getSelectedItem() { return items.get(selected); }
	public ItemStack setSelectedItem(ItemStack stack) { return items.set(selected, stack); }
	public void setSelectedSlot(int slot) { if (isHotbarSlot(slot)) selected = slot; }

	public void tick() {
		for (int i = 0; i < getContainerSize(); i++) {
			ItemStack stack = getItem(i);
			if (!stack.isEmpty()) stack.inventoryTick(player.level(), player, i == selected ? EquipmentSlot.MAINHAND : i >= INVENTORY_SIZE ? EQUIPMENT[i - INVENTORY_SIZE] : null);
		}
	}

	@Override public int getContainerSize() { return INVENTORY_SIZE + EQUIPMENT.length; }

	@Override
	public ItemStack getItem(int slot) {
		if (slot >= 0 && slot < INVENTORY_SIZE) return items.get(slot);
		if (slot >= INVENTORY_SIZE && slot < getContainerSize()) return equipment.get(EQUIPMENT[slot - INVENTORY_SIZE]);
		return ItemStack.EMPTY;
	}

	@Override
	public void setItem(int slot, ItemStack stack) {
		if (slot >= 0 && slot < INVENTORY_SIZE) items.set(slot, stack);
		else if (slot >= INVENTORY_SIZE && slot < getContainerSize()) equipment.set(EQUIPMENT[slot - INVENTORY_SIZE], stack);
	}

	@Override
	public ItemStack removeItem(int slot, int count) {
		ItemStack stack = getItem(slot);
		return stack.isEmpty() || count <= 0 ? ItemStack.EMPTY : stack.split(count);
	}

	@Override
	public ItemStack removeItemNoUpdate(int slot) {
		ItemStack stack = getItem(slot);
		setItem(slot, ItemStack.EMPTY);
		return stack;
	}

	@Override
	public boolean isEmpty() {
		for (int i = 0; i < getContainerSize(); i++) if (!getItem(i).isEmpty()) return false;
		return true;
	}

	public boolean contains(ItemStack stack) {
		for (int i = 0; i < getContainerSize(); i++) if (ItemStack.isSameItemSameComponents(getItem(i), stack)) return true;
		return false;
	}

	public int getFreeSlot() {
		// Prefers an empty selected slot, whereas Minecraft's getFreeSlot returns the first empty
		// main slot.
		if (getSelectedItem().isEmpty()) return selected;
		for (int i = 0; i < INVENTORY_SIZE; i++) if (getItem(i).isEmpty()) return i;
		return -1;
	}

	public boolean add(ItemStack stack) { return add(-1, stack); }

	public boolean add(int slot, ItemStack stack) {
		if (stack.isEmpty()) return false;
		if (slot >= 0) {
			if (!getItem(slot).isEmpty()) return false;
			setItem(slot, stack.copyAndClear());
			return true;
		}
		// Merging tries the selected slot and then slots 0 to 35, leaving out the offhand that
		// Minecraft tries second.
		for (int i = -1; i < INVENTORY_SIZE && !stack.isEmpty(); i++) {
			ItemStack there = items.get(i < 0 ? selected : i);
			if (there.isEmpty() || !ItemStack.isSameItemSameComponents(there, stack)) continue;
			int n = Math.min(stack.getCount(), getMaxStackSize(there) - there.getCount());
			if (n > 0) { there.grow(n); stack.shrink(n); }
		}
		while (!stack.isEmpty()) {
			int free = getFreeSlot();
			if (free < 0) return false;
			setItem(free, stack.split(Math.min(stack.getCount(), getMaxStackSize(stack))));
		}
		return true;
	}

	public int countItem(Item item) {
		int n = 0;
		for (int i = 0; i < getContainerSize(); i++) if (getItem(i).is(item)) n += getItem(i).getCount();
		return n;
	}

	public void placeItemBackInInventory(ItemStack stack) { placeItemBackInInventory(stack, Prediction.SERVER_ONLY); }

	public void placeItemBackInInventory(ItemStack stack, Prediction prediction) {
		if (!add(stack) && !stack.isEmpty()) player.drop(stack.copyAndClear(), false, prediction);
	}

	/**
	 * Does nothing, whereas Minecraft's inventory counts each change here.
	 */
	@Override public void setChanged() {}
	@Override public boolean stillValid(Player player) { return player == this.player && player.isAlive(); }

	@Override
	public void clearContent() {
		for (int i = 0; i < getContainerSize(); i++) setItem(i, ItemStack.EMPTY);
	}
}
