package dev.brileto.greatgreenexpansion.item;

import net.minecraft.world.item.Item;

/**
 * Wax from the rosin press, kept in the wax container and smoked in the dab rig.
 */
public class WaxItem extends Item {
	public WaxItem(Item.Properties properties) {
		super(properties);
	}
}
