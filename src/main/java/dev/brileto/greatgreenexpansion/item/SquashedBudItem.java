package dev.brileto.greatgreenexpansion.item;

import net.minecraft.world.item.Item;

/**
 * A squashed bud, pressed into wax paper by the hand press or loaded into the rosin press.
 */
public class SquashedBudItem extends Item {
	public SquashedBudItem(Item.Properties properties) {
		super(properties);
	}
}
