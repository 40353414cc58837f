// Stand-in for Minecraft's net.minecraft.world.item.component.Consumables.
package net.minecraft.world.item.component;

import net.minecraft.world.item.ItemUseAnimation;

public class Consumables {
	public static final Consumable DEFAULT_FOOD = new Consumable(1.6F, ItemUseAnimation.EAT);
	public static final Consumable DEFAULT_DRINK = new Consumable(1.6F, ItemUseAnimation.DRINK);
}
