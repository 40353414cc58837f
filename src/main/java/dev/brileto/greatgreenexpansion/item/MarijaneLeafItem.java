package dev.brileto.greatgreenexpansion.item;

import net.minecraft.world.item.Item;

/**
 * The marijane leaf. The industrial grinder and the hand grinder turn it into nugs and keef; its
 * compost chance and burn time are set in GreatGreenExpansionModItemExtensions.
 */
public class MarijaneLeafItem extends Item {
	public MarijaneLeafItem(Item.Properties properties) {
		super(properties);
	}
}
