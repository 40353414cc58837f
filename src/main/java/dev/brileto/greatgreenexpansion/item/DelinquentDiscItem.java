/*
 * Declares an epic-rarity item that stacks to at most one.
 */
package dev.brileto.greatgreenexpansion.item;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;

public class DelinquentDiscItem extends Item {
	public DelinquentDiscItem(Item.Properties properties) {
		super(properties.rarity(Rarity.EPIC).stacksTo(1));
	}
}
