/*
 * A grass-like plant that extends tall grass but cannot be bonemealed: all three bonemeal hooks
 * are overridden to refuse or do nothing. Its properties make it replaceable, walk-through,
 * instantly broken, set alight by lava, broken by pistons and randomly offset on the horizontal
 * plane. GENERATE_BIOMES holds a Fabric biome selector for Overworld biomes.
 */
package dev.brileto.greatgreenexpansion.block;

import java.util.function.Predicate;

import net.fabricmc.fabric.api.biome.v1.BiomeSelectionContext;
import net.fabricmc.fabric.api.biome.v1.BiomeSelectors;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.TallGrassBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.level.material.PushReaction;

public class GreatGreenPlantBlock extends TallGrassBlock {

    public GreatGreenPlantBlock(BlockBehaviour.Properties properties) {
        super(
                properties.mapColor(MapColor.PLANT)
                        .sound(SoundType.GRASS)
                        .instabreak()
                        .noCollision()
                        .replaceable()
                        .ignitedByLava()
                        .offsetType(OffsetType.XZ)
                        .pushReaction(PushReaction.DESTROY)
        );
    }

    /**
     * Fabric predicate matching every biome found in the Overworld.
     */
    public static final Predicate<BiomeSelectionContext> GENERATE_BIOMES = BiomeSelectors.foundInOverworld();

    @Override
    public boolean isValidBonemealTarget(LevelReader level, BlockPos pos, BlockState state) {
        // With no valid target, bonemeal is not spent; the other two overrides make sure that even
        // a direct call neither succeeds nor grows anything.
        return false;
    }
    @Override
    public boolean isBonemealSuccess(Level level, RandomSource random, BlockPos pos, BlockState state) {
        return false;
    }
    @Override
    public void performBonemeal(ServerLevel level, RandomSource random, BlockPos pos, BlockState state) {
    }
    public static void blockColorLoad() {
    }


}
