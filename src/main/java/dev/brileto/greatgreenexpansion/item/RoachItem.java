package dev.brileto.greatgreenexpansion.item;

import net.minecraft.world.item.Item;

/**
 * What is left of a finished joint. It can be worn in a helmet's mouth.
 */
public class RoachItem extends Item {
	public RoachItem(Item.Properties properties) {
		super(properties);
	}
}
