/*
 * A six-stage crop (ages 0 to 5) that becomes a two-block plant: from age 3 on it keeps a
 * GreatGreenCropTopBlock directly above itself, and that block's AGE copies the crop's own. Random
 * ticks, bonemeal growth and the bonemeal validity check all refuse at age 2 or below while the
 * space above holds anything but air or that top block. This way the crop only reaches the tall
 * stage when the top can be placed. After each growth step, and on a tick scheduled when an
 * already-tall crop is placed, syncTop creates, updates or removes the top.
 */
package dev.brileto.greatgreenexpansion.block;

import dev.brileto.greatgreenexpansion.init.GreatGreenExpansionModBlocks;
import dev.brileto.greatgreenexpansion.init.GreatGreenExpansionModItems;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.level.material.PushReaction;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

public class GreatGreenCropBlock extends CropBlock {

    /**
     * Six stages means SHAPES needs exactly six entries, because getShape indexes it directly by
     * age.
     */
    public static final int MAX_AGE = 5;
    public static final IntegerProperty AGE = IntegerProperty.create("age", 0, MAX_AGE);

    /**
     * Indexed by age, each column is centred with width then min and max height in pixels: age 2
     * is 8 wide and 14 tall, and ages 4 and 5 fill the whole block.
     */
    private static final VoxelShape[] SHAPES = new VoxelShape[]{
            Block.column(8, 0, 6),
            Block.column(8, 0, 10),
            Block.column(8, 0, 14),
            Block.column(14, 0, 16),
            Block.column(16, 0, 16),
            Block.column(16, 0, 16)
    };

    public GreatGreenCropBlock(Properties properties) {
        // noCollision lets entities walk through the crop, randomTicks enables randomTick growth,
        // and PushReaction.DESTROY breaks it when a piston pushes it.
        super(properties.noCollision().randomTicks().instabreak().sound(SoundType.CROP).pushReaction(PushReaction.DESTROY));
    }

    @Override
    protected IntegerProperty getAgeProperty() {
        return AGE;
    }

    @Override
    public int getMaxAge() {
        return MAX_AGE;
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        // Registers the 0 to 5 AGE in place of the vanilla crop age; it must be the same property
        // getAgeProperty returns, or CropBlock would read an absent property.
        builder.add(AGE);
    }

    @Override
    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return SHAPES[getAge(state)];
    }

    @Override
    protected void randomTick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        // Checking every age up to 2 also covers bonemeal-style jumps from 0 or 1 straight past 3,
        // so the tall stage is never reached with the top spot occupied.
        if (getAge(state) <= 2 && aboveBlocked(level, pos)) {
            return;
        }
        super.randomTick(state, level, pos, random);
        // syncTop re-reads the block state, so it sees the age super just wrote; when no growth
        // happened it changes nothing.
        syncTop(level, pos);
    }

    @Override
    public void growCrops(Level level, BlockPos pos, BlockState state) {
        if (getAge(state) <= 2 && aboveBlocked(level, pos)) {
            return;
        }
        super.growCrops(level, pos, state);
        syncTop(level, pos);
    }

    @Override
    public boolean isValidBonemealTarget(LevelReader level, BlockPos pos, BlockState state) {
        if (getAge(state) <= 2 && aboveBlocked(level, pos)) {
            // Refusing here keeps bonemeal from being used on a crop that growCrops would refuse
            // anyway.
            return false;
        }
        return super.isValidBonemealTarget(level, pos, state);
    }

    /**
     * Air and the crop's own top count as free: a stone block above blocks growth, an existing top
     * block does not.
     */
    private static boolean aboveBlocked(LevelReader level, BlockPos pos) {
        BlockState up = level.getBlockState(pos.above());
        return !up.isAir() && !(up.getBlock() instanceof GreatGreenCropTopBlock);
    }

    @Override
    protected void onPlace(BlockState state, Level level, BlockPos pos, BlockState oldState, boolean movedByPiston) {
        super.onPlace(state, level, pos, oldState, movedByPiston);
        // Fires only for a fresh placement on the server, not for age changes of an existing crop,
        // which randomTick and growCrops already sync; the tick one game tick later runs syncTop.
        if (!level.isClientSide() && getAge(state) >= 3 && !oldState.is(this)) {
            level.scheduleTick(pos, this, 1);
        }
    }

    @Override
    protected void tick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        syncTop(level, pos);
    }

    /** Keeps the top block in step with the bottom: present from age 3 on, and showing the crop's age. */
    private static void syncTop(Level level, BlockPos pos) {
        if (level.isClientSide()) {
            return;
        }
        BlockState crop = level.getBlockState(pos);
        // Callers pass only a position, so the block is re-read; if it is no longer this crop,
        // nothing happens.
        if (!(crop.getBlock() instanceof GreatGreenCropBlock)) {
            return;
        }
        int age = crop.getValue(AGE);
        BlockPos up = pos.above();
        BlockState upState = level.getBlockState(up);
        boolean topThere = upState.getBlock() instanceof GreatGreenCropTopBlock;

        // From age 3 the top is updated only when its AGE differs, created only when the spot is
        // air, and any other block there is left alone; below 3 a leftover top is removed.
        if (age >= 3) {
            if (topThere) {
                if (upState.getValue(GreatGreenCropTopBlock.AGE) != age) {
                    level.setBlock(up, upState.setValue(GreatGreenCropTopBlock.AGE, age), Block.UPDATE_ALL);
                }
            } else if (upState.isAir()) {
                level.setBlock(up, GreatGreenExpansionModBlocks.GREAT_GREEN_CROP_TOP.defaultBlockState()
                        .setValue(GreatGreenCropTopBlock.AGE, age), Block.UPDATE_ALL);
            }
        } else if (topThere) {
            level.setBlock(up, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
        }
    }

    @Override
    protected ItemLike getBaseSeedId() {
        // The seed item CropBlock associates with this crop.
        return GreatGreenExpansionModItems.GREAT_GREEN_SEED;
    }
}
