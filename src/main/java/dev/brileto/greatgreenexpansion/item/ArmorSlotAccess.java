package dev.brileto.greatgreenexpansion.item;

import net.minecraft.world.entity.EquipmentSlot;

/**
 * Exposes the equipment slot of the implementing object.
 */
public interface ArmorSlotAccess {
	/**
	 * Returns the equipment slot recorded for the implementing object.
	 */
	EquipmentSlot great_green_expansion$equipmentSlot();
}
