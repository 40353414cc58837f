// Stand-in for Minecraft's net.minecraft.world.level.block.BedBlock.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.ScheduledTickAccess;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BedPart;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;
import org.jetbrains.annotations.Nullable;

// Two halves: the foot where it was placed and the head one step along FACING; either goes when the other does.
public class BedBlock extends Block implements EntityBlock {
	public static final EnumProperty<Direction> FACING = BlockStateProperties.HORIZONTAL_FACING;
	public static final EnumProperty<BedPart> PART = BlockStateProperties.BED_PART;
	public static final BooleanProperty OCCUPIED = BlockStateProperties.OCCUPIED;
	/**
	 * One 16 by 9 by 16 box for every state, where Minecraft's bed shape has legs and turns with
	 * facing and part.
	 */
	private static final VoxelShape SHAPE = Block.box(0, 0, 0, 16, 9, 16);
	private final DyeColor color;

	public BedBlock(DyeColor color, Properties properties) {
		super(properties);
		this.color = color;
		registerDefaultState(stateDefinition.any().setValue(PART, BedPart.FOOT).setValue(OCCUPIED, false));
	}

	public DyeColor getColor() { return color; }

	@Override protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) { builder.add(FACING, PART, OCCUPIED); }

	private static Direction towardOther(BlockState state) {
		Direction f = state.getValue(FACING);
		return state.getValue(PART) == BedPart.FOOT ? f : f.getOpposite();
	}

	@Override
	public @Nullable BlockState getStateForPlacement(BlockPlaceContext context) {
		// Checks only that the head spot can be replaced; Minecraft also requires it to lie inside
		// the world border.
		Direction dir = context.getHorizontalDirection();
		BlockPos head = context.getClickedPos().relative(dir);
		return context.getLevel().getBlockState(head).canBeReplaced(context) ? defaultBlockState().setValue(FACING, dir) : null;
	}

	@Override
	public void setPlacedBy(Level level, BlockPos pos, BlockState state, @Nullable LivingEntity placer, ItemStack stack) {
		if (!level.isClientSide()) level.setBlock(pos.relative(state.getValue(FACING)), state.setValue(PART, BedPart.HEAD), UPDATE_ALL);
	}

	@Override
	protected BlockState updateShape(BlockState state, LevelReader level, ScheduledTickAccess ticks, BlockPos pos, Direction direction, BlockPos neighbourPos, BlockState neighbourState, RandomSource random) {
		if (direction != towardOther(state)) return state;
		return neighbourState.is(this) && neighbourState.getValue(PART) != state.getValue(PART)
				? state.setValue(OCCUPIED, neighbourState.getValue(OCCUPIED)) : Blocks.AIR.defaultBlockState();
	}

	@Override protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) { return SHAPE; }

	/**
	 * Returns null here, where Minecraft creates a bed block entity.
	 */
	@Override public @Nullable BlockEntity newBlockEntity(BlockPos pos, BlockState state) { return null; }
}
