package dev.brileto.greatgreenexpansion.item;

import dev.brileto.greatgreenexpansion.init.GreatGreenExpansionModBlocks;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;

/**
 * The Great Green seed: plants great_green_crop on farmland, and a Great Green in a growing pot.
 * It keeps its own item name rather than the crop block's.
 */
public class GreatGreenSeedItem extends BlockItem {
	public GreatGreenSeedItem(Item.Properties properties) {
		// The crop block must already be registered, which GreatGreenExpansionModBlocks.load() does
		// before the items load.
		super(GreatGreenExpansionModBlocks.GREAT_GREEN_CROP, properties);
	}
}
