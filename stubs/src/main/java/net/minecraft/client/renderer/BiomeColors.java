// Stand-in for Minecraft's net.minecraft.client.renderer.BiomeColors.
package net.minecraft.client.renderer;

import net.minecraft.client.renderer.block.BlockAndTintGetter;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.GrassColor;

/**
 * Returns fixed colours and ignores level and position, while Minecraft blends nearby biomes.
 */
public final class BiomeColors {
    public static final int DEFAULT_FOLIAGE = 0xFF48B518;

    private BiomeColors() {
    }

    public static int getAverageGrassColor(BlockAndTintGetter level, BlockPos pos) {
        return GrassColor.getDefaultColor();
    }

    public static int getAverageFoliageColor(BlockAndTintGetter level, BlockPos pos) {
        return DEFAULT_FOLIAGE;
    }
}
