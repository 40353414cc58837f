/*
 * A plain item type that adds no behaviour of its own beyond the base item.
 */
package dev.brileto.greatgreenexpansion.item;

import net.minecraft.world.item.Item;

/**
 * Old marijane gone moldy.
 */
public class MoldyOldJaneItem extends Item {
	public MoldyOldJaneItem(Item.Properties properties) {
		super(properties);
	}
}
