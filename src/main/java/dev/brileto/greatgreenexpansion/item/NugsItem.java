package dev.brileto.greatgreenexpansion.item;

import net.minecraft.world.item.Item;

/**
 * Ground buds, the load of jars, bongs, hookahs, pipes and the brick press. Compost chance and burn
 * time are set in GreatGreenExpansionModItemExtensions.
 */
public class NugsItem extends Item {
	public NugsItem(Item.Properties properties) {
		super(properties);
	}
}
