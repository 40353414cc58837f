package dev.brileto.greatgreenexpansion.item;

import net.minecraft.world.item.Item;

/**
 * Wax paper, made from a squashed bud in the hand press.
 */
public class WaxPaperItem extends Item {
	public WaxPaperItem(Item.Properties properties) {
		super(properties);
	}
}
