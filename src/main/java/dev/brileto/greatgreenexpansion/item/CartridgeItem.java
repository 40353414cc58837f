/*
 * A plain item type for vape cartridges, adding nothing to the base item.
 */
package dev.brileto.greatgreenexpansion.item;

import net.minecraft.world.item.Item;

/**
 * A vape cartridge.
 */
public class CartridgeItem extends Item {
	public CartridgeItem(Item.Properties properties) {
		super(properties);
	}
}
