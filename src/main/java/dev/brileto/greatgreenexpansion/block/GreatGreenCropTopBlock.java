package dev.brileto.greatgreenexpansion.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.ScheduledTickAccess;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.level.material.PushReaction;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * Upper half of the Great Green crop. GreatGreenCropBlock places it from age 3, keeps its AGE
 * equal to its own and removes it again; it never grows by itself.
 */
public class GreatGreenCropTopBlock extends Block {

    /** The crop's own property, so the two halves always share one range. */
    public static final IntegerProperty AGE = GreatGreenCropBlock.AGE;

    /**
     * Indexed by age. The top only exists from age 3, where it starts 6 pixels tall and fills
     * the block at age 5.
     */
    private static final VoxelShape[] SHAPES = new VoxelShape[]{
            Block.column(14, 0, 6),
            Block.column(14, 0, 6),
            Block.column(14, 0, 6),
            Block.column(14, 0, 6),
            Block.column(16, 0, 11),
            Block.column(16, 0, 16)
    };

    public GreatGreenCropTopBlock(BlockBehaviour.Properties properties) {
        super(properties.noCollision().instabreak().sound(SoundType.CROP).pushReaction(PushReaction.DESTROY));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(AGE);
    }

    @Override
    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return SHAPES[state.getValue(AGE)];
    }

    @Override
    protected boolean canSurvive(BlockState state, LevelReader level, BlockPos pos) {
        return level.getBlockState(pos.below()).getBlock() instanceof GreatGreenCropBlock;
    }

    @Override
    protected BlockState updateShape(BlockState state, LevelReader level, ScheduledTickAccess ticks,
                                     BlockPos pos, Direction directionToNeighbour, BlockPos neighbourPos,
                                     BlockState neighbourState, RandomSource random) {
        // Without the crop below, the top goes too.
        if (!state.canSurvive(level, pos)) {
            return Blocks.AIR.defaultBlockState();
        }
        return super.updateShape(state, level, ticks, pos, directionToNeighbour, neighbourPos, neighbourState, random);
    }

    @Override
    public BlockState playerWillDestroy(Level level, BlockPos pos, BlockState state, Player player) {
        // Breaking the top harvests the whole plant: the crop below breaks too and drops its loot,
        // unless the player prevents drops (creative).
        BlockPos below = pos.below();
        if (!level.isClientSide() && level.getBlockState(below).getBlock() instanceof GreatGreenCropBlock) {
            level.destroyBlock(below, !player.preventsBlockDrops(), player);
        }
        return super.playerWillDestroy(level, pos, state, player);
    }
}
