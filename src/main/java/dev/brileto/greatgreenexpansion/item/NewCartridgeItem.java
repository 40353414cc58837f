package dev.brileto.greatgreenexpansion.item;

import net.minecraft.world.item.Item;

/**
 * The newer vape cartridges, glasstip and slick.
 */
public class NewCartridgeItem extends Item {
	public NewCartridgeItem(Item.Properties properties) {
		super(properties);
	}
}
