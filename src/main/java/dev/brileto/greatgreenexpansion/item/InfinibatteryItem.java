package dev.brileto.greatgreenexpansion.item;

import net.minecraft.core.component.DataComponents;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;

/**
 * The never-ending battery, one of the infinite items beside the infiniyart: epic and single, with a
 * forced enchantment glint.
 */
public class InfinibatteryItem extends Item {
	public InfinibatteryItem(Item.Properties properties) {
		super(properties.rarity(Rarity.EPIC).stacksTo(1).component(DataComponents.ENCHANTMENT_GLINT_OVERRIDE, true));
	}
}
