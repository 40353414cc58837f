// Stand-in for Minecraft's net.minecraft.client.color.block.BlockTintSources.
package net.minecraft.client.color.block;

import net.minecraft.client.renderer.BiomeColors;
import net.minecraft.client.renderer.block.BlockAndTintGetter;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

public final class BlockTintSources {
    private BlockTintSources() {
    }

    public static BlockTintSource foliage() {
        return new BlockTintSource() {
            @Override
            public int color(BlockState state) {
                return BiomeColors.DEFAULT_FOLIAGE;
            }

            @Override
            public int colorInWorld(BlockState state, BlockAndTintGetter level, BlockPos pos) {
                return BiomeColors.getAverageFoliageColor(level, pos);
            }
        };
    }
}
