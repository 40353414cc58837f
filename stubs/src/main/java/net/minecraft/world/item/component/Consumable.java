// Stand-in for Minecraft's net.minecraft.world.item.component.Consumable.
package net.minecraft.world.item.component;

import net.minecraft.world.item.ItemUseAnimation;

/**
 * Holds only time and animation, whereas the game's record also holds a sound, a particle flag and
 * on-consume effects.
 */
public record Consumable(float consumeSeconds, ItemUseAnimation animation) {
	public int consumeTicks() { return (int) (consumeSeconds * 20.0F); }
}
