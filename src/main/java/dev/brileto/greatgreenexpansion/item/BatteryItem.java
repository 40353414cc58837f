package dev.brileto.greatgreenexpansion.item;

import net.minecraft.world.item.Item;

/**
 * A vape battery; a worn-out yarty leaves one behind in its own dye colour.
 */
public class BatteryItem extends Item {
	public BatteryItem(Item.Properties properties) {
		super(properties);
	}
}
