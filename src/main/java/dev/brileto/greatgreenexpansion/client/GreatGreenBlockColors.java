package dev.brileto.greatgreenexpansion.client;

import dev.brileto.greatgreenexpansion.block.entity.HookahBlockEntity;

import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.client.Minecraft;
import net.minecraft.client.color.block.BlockTintSource;
import net.minecraft.client.color.block.BlockTintSources;
import net.minecraft.client.renderer.BiomeColors;
import net.minecraft.client.renderer.block.BlockAndTintGetter;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.GrassColor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Client-side block tinting for the Great Green Expansion blocks.
 *
 * <p>Per-block tints are registered through the {@link BlockTintSource} system,
 * keyed to explicit {@link Block} instances.
 */
@Environment(EnvType.CLIENT)
public final class GreatGreenBlockColors {

    /** How far toward white the soft-grass tint is blended (0 leaves the grass color unchanged). */
    private static final float TINT_LIGHTEN = 0.30f;

    private GreatGreenBlockColors() {
    }

    /** Registers the vanilla foliage (leaf) tint source for {@code blocks}. */
    public static void registerFoliage(Minecraft client, Block... blocks) {
        client.getBlockColors().register(List.of(BlockTintSources.foliage()), blocks);
    }

    /**
     * Registers soft-grass tinting for {@code blocks}: the vanilla grass color, lightened
     * toward white.
     */
    public static void registerSoftGrass(Minecraft client, Block... blocks) {
        client.getBlockColors().register(List.of(softGrassTint()), blocks);
    }

    private static BlockTintSource softGrassTint() {
        return new BlockTintSource() {
            @Override
            public int color(BlockState state) {
                // Used where there is no level to sample, so the tint falls back to the default
                // grass color.
                return lightenTowardWhite(GrassColor.getDefaultColor());
            }

            @Override
            public int colorInWorld(BlockState state, BlockAndTintGetter level, BlockPos pos) {
                // In the world, the biome-averaged grass color at pos is lightened instead.
                return lightenTowardWhite(BiomeColors.getAverageGrassColor(level, pos));
            }
        };
    }

    /**
     * Registers the hookah's per-block dye tint, read from the tint color stored in the
     * hookah block entity.
     */
    public static void registerHookahDye(Minecraft client, Block... blocks) {
        client.getBlockColors().register(List.<BlockTintSource>of(new BlockTintSource() {
            // Fallback dye when there is no level, or when the block entity at pos is not a
            // hookah.
            private static final int DEFAULT_DYE = 0xFF2A2A2A;

            @Override
            public int color(BlockState state) {
                return DEFAULT_DYE;
            }

            @Override
            public int colorInWorld(BlockState state, BlockAndTintGetter level, BlockPos pos) {
                // Any block entity other than a hookah, or none at all, gets the default dye.
                return level.getBlockEntity(pos) instanceof HookahBlockEntity hookah
                        ? hookah.tintColor() : DEFAULT_DYE;
            }
        }), blocks);
    }
    /**
     * Moves each channel 30% of its distance to 255 and forces full alpha; the input's alpha is
     * dropped. A channel of 145 becomes 145 + round(110 * 0.30) = 178. The step never exceeds the
     * remaining gap, so no channel passes 255.
     */
    private static int lightenTowardWhite(int rgb) {
        int r = rgb >> 16 & 0xff, g = rgb >> 8 & 0xff, b = rgb & 0xff;
        r += Math.round((255 - r) * TINT_LIGHTEN);
        g += Math.round((255 - g) * TINT_LIGHTEN);
        b += Math.round((255 - b) * TINT_LIGHTEN);
        return 0xFF000000 | r << 16 | g << 8 | b;
    }
}
