// Stand-in for Minecraft's net.minecraft.client.renderer.block.BlockAndTintGetter.
package net.minecraft.client.renderer.block;

import net.minecraft.world.level.BlockGetter;

/**
 * Declares none of the game's tint, shade or light queries.
 */
public interface BlockAndTintGetter extends BlockGetter {
}
