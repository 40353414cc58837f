/*
 * A grow-light variant shaped as a thin bar hanging from the top of the block, rotated to match
 * FACING. Its outline and collision use the same rotated box. In animateTick it spawns no
 * particles for mode 0 and otherwise hands GrowLightParticles.animate a spawn height plus two
 * horizontal ranges, swapping them so the long range follows the bar.
 */
package dev.brileto.greatgreenexpansion.block;

import dev.brileto.greatgreenexpansion.client.GrowLightParticles;

import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public class GrowLightTwoBlock extends GrowLightBlock {

    /**
     * The base box runs 14 pixels along X (1 to 15), sits 4.5 pixels high at the top (11.5 to 16)
     * and is 4.5 pixels deep; rotateHorizontal gives one copy per horizontal facing.
     */
    private static final Map<Direction, VoxelShape> SHAPES = Shapes.rotateHorizontal(
            Block.box(1.0, 11.5, 6.0, 15.0, 16.0, 10.5));

    /**
     * Fractions of a block: particles start at 0.635 of the height; the long range 6/64 to 58/64
     * (about 0.094 to 0.906) spans most of the bar, and the short range 28/64 to 36/64 (0.4375 to
     * 0.5625) is a narrow band across it.
     */
    private static final double SPAWN_Y = 0.635;
    private static final double LONG_MIN = 6.0 / 64.0;
    private static final double LONG_MAX = 58.0 / 64.0;
    private static final double SHORT_MIN = 28.0 / 64.0;
    private static final double SHORT_MAX = 36.0 / 64.0;

    public GrowLightTwoBlock(BlockBehaviour.Properties properties) {
        // forceSolidOn makes the block count as solid even though its shape is only a thin bar.
        super(properties.forceSolidOn());
    }

    @Override
    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return SHAPES.get(state.getValue(FACING));
    }

    @Override
    protected VoxelShape getCollisionShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return SHAPES.get(state.getValue(FACING));
    }

    @Override
    public void animateTick(BlockState state, Level level, BlockPos pos, RandomSource random) {
        int mode = state.getValue(MODE);
        if (mode == 0) {
            // Mode 0 emits nothing; any other mode value is passed on unchanged.
            return;
        }
        // When the facing is on the Z axis the bar runs along X, so the long range goes first; for
        // an east or west facing the ranges swap.
        boolean alongX = state.getValue(FACING).getAxis() == Direction.Axis.Z;
        if (alongX) {
            GrowLightParticles.animate(mode, level, pos, random, SPAWN_Y, LONG_MIN, LONG_MAX, SHORT_MIN, SHORT_MAX);
        } else {
            GrowLightParticles.animate(mode, level, pos, random, SPAWN_Y, SHORT_MIN, SHORT_MAX, LONG_MIN, LONG_MAX);
        }
    }
}
