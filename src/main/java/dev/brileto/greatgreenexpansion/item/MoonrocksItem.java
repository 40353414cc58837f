package dev.brileto.greatgreenexpansion.item;

import net.minecraft.world.item.Item;

/**
 * Moonrocks, the stronger bud. They load jars, bongs, hookahs and pipes like nugs, and the brick
 * press turns them into a moonrock brick.
 */
public class MoonrocksItem extends Item {
	public MoonrocksItem(Item.Properties properties) {
		super(properties);
	}
}
