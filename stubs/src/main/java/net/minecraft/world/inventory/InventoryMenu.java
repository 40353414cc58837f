// Stand-in for Minecraft's net.minecraft.world.inventory.InventoryMenu.
package net.minecraft.world.inventory;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class InventoryMenu extends AbstractContainerMenu {
	private static final EquipmentSlot[] ARMOR = {EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET};
	/**
	 * Unlike Minecraft, there is no 2x2 crafting grid or result slot, so armour starts at 0 and
	 * the offhand slot is 40, not 45.
	 */
	public static final int ARMOR_SLOT_START = 0, INV_SLOT_START = 4, INV_SLOT_END = 40, SHIELD_SLOT = 40;

	public InventoryMenu(Inventory inventory) {
		super(null, 0);
		for (int i = 0; i < 4; i++) addSlot(new ArmorSlot(inventory, ARMOR[i], 39 - i, 8, 8 + i * 18));
		addStandardInventorySlots(inventory, 8, 84);
		addSlot(new Slot(inventory, Inventory.SLOT_OFFHAND, 77, 62));
	}

	@Override public boolean stillValid(Player player) { return true; }

	@Override
	public ItemStack quickMoveStack(Player player, int index) {
		Slot slot = slots.get(index);
		if (!slot.hasItem()) return ItemStack.EMPTY;
		ItemStack stack = slot.getItem();
		ItemStack before = stack.copy();
		boolean moved = index < INV_SLOT_START || index >= INV_SLOT_END
				? moveItemStackTo(stack, INV_SLOT_START, INV_SLOT_END, false)
				: moveItemStackTo(stack, ARMOR_SLOT_START, INV_SLOT_START, false)
						|| (index < INV_SLOT_END - 9 ? moveItemStackTo(stack, INV_SLOT_END - 9, INV_SLOT_END, false) : moveItemStackTo(stack, INV_SLOT_START, INV_SLOT_END - 9, false));
		if (!moved) return ItemStack.EMPTY;
		if (stack.isEmpty()) slot.setByPlayer(ItemStack.EMPTY); else slot.setChanged();
		return before;
	}
}
