// Stand-in for Minecraft's net.minecraft.world.inventory.ArmorSlot.
package net.minecraft.world.inventory;

import net.minecraft.core.component.DataComponents;
import net.minecraft.world.Container;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.equipment.Equippable;

/**
 * Has no binding-curse pickup check, unlike Minecraft, which keeps cursed armour on outside
 * creative.
 */
class ArmorSlot extends Slot {
	private final EquipmentSlot slot;

	public ArmorSlot(Container container, EquipmentSlot slot, int index, int x, int y) {
		super(container, index, x, y);
		this.slot = slot;
	}

	@Override
	public int getMaxStackSize() { return 1; }

	@Override
	public boolean mayPlace(ItemStack stack) {
		Equippable equippable = stack.get(DataComponents.EQUIPPABLE);
		return equippable != null && equippable.slot() == slot;
	}
}
