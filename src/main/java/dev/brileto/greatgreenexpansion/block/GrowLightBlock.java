package dev.brileto.greatgreenexpansion.block;

import dev.brileto.greatgreenexpansion.client.GrowLightParticles;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * A grow light panel under the top face. Using it steps MODE 0 → 1 → 2 → 3 → 0: 0 is off, 1
 * white, 2 warm and 3 UV. A lit light gives full light, sheds motes, and makes crops and pot
 * plants below it grow faster (see {@link #isLitFromAbove}).
 */
public class GrowLightBlock extends Block {
    public static final EnumProperty<Direction> FACING = BlockStateProperties.HORIZONTAL_FACING;
    public static final IntegerProperty MODE = IntegerProperty.create("mode", 0, 3);

    /** How many blocks above a plant a light still reaches it. */
    private static final int REACH = 4;

    /**
     * 14 by 14 pixels and 5.5 deep; its 10.5 px underside sits just above the motes' default
     * 0.58-block spawn height.
     */
    private static final VoxelShape SHAPE = Block.box(1.0, 10.5, 1.0, 15.0, 16.0, 15.0);

    public GrowLightBlock(BlockBehaviour.Properties properties) {
        super(properties.strength(0.5F).sound(SoundType.LANTERN).noOcclusion()
                .lightLevel(state -> state.getValue(MODE) == 0 ? 0 : 15));
        // A new light is placed switched on, in the white mode.
        registerDefaultState(stateDefinition.any().setValue(FACING, Direction.NORTH).setValue(MODE, 1));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(FACING, MODE);
    }

    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        return defaultBlockState().setValue(FACING, context.getHorizontalDirection().getOpposite());
    }

    @Override
    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return SHAPE;
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player,
                                               BlockHitResult hitResult) {
        if (!level.isClientSide()) {
            // cycle wraps from 3 back to 0 (off).
            BlockState next = state.cycle(MODE);
            level.setBlock(pos, next, Block.UPDATE_ALL);
            level.playSound(null, pos, SoundEvents.LEVER_CLICK, SoundSource.BLOCKS, 0.3F,
                    next.getValue(MODE) == 0 ? 0.5F : 0.6F);
        }
        return InteractionResult.SUCCESS;
    }

    @Override
    public void animateTick(BlockState state, Level level, BlockPos pos, RandomSource random) {
        int mode = state.getValue(MODE);
        if (mode != 0) {
            GrowLightParticles.animate(mode, level, pos, random);
        }
    }

    /**
     * Whether a lit grow light shines down on {@code pos}: within {@link #REACH} blocks above it,
     * with only air or the plant's own top half in between.
     */
    public static boolean isLitFromAbove(BlockGetter level, BlockPos pos) {
        for (int i = 1; i <= REACH; i++) {
            BlockState above = level.getBlockState(pos.above(i));
            if (above.getBlock() instanceof GrowLightBlock) {
                return above.getValue(MODE) != 0;
            }
            // Anything else in the way shades the plant.
            if (!above.isAir() && !(above.getBlock() instanceof GreatGreenCropTopBlock)
                    && !(above.getBlock() instanceof GrowingPotPlantTopBlock)) {
                return false;
            }
        }
        return false;
    }
}
