// Stand-in for Minecraft's net.minecraft.world.level.block.CropBlock.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.ScheduledTickAccess;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

public class CropBlock extends Block implements BonemealableBlock {
	public static final int MAX_AGE = 7;
	public static final IntegerProperty AGE = BlockStateProperties.AGE_7;

	public CropBlock(Properties properties) {
		super(properties);
		registerDefaultState(stateDefinition.any().setValue(getAgeProperty(), 0));
	}

	@Override protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) { builder.add(AGE); }

	protected IntegerProperty getAgeProperty() { return AGE; }
	public int getMaxAge() { return MAX_AGE; }
	public int getAge(BlockState state) { return state.getValue(getAgeProperty()); }
	public BlockState getStateForAge(int age) { return defaultBlockState().setValue(getAgeProperty(), age); }
	public final boolean isMaxAge(BlockState state) { return getAge(state) >= getMaxAge(); }
	protected ItemLike getBaseSeedId() { return Items.WHEAT_SEEDS; }

	@Override protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) { return Block.column(16, 0, Math.min(16, 2 + 2 * getAge(state))); }

	@Override protected boolean isRandomlyTicking(BlockState state) { return !isMaxAge(state); }

	// Grows one age at light 9+, three times as often on farmland.
	@Override
	protected void randomTick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
		// Fixed at 3 on any farmland and 1 elsewhere, where Minecraft sums the farmland around by
		// moisture and halves it beside matching crops; on farmland 25 / 3 gives 8, so nextInt(9)
		// grows one tick in 9, otherwise one in 26.
		float speed = level.getBlockState(pos.below()).is(Blocks.FARMLAND) ? 3.0F : 1.0F;
		if (level.getRawBrightness(pos, 0) >= 9 && !isMaxAge(state) && random.nextInt((int) (25.0F / speed) + 1) == 0) {
			level.setBlock(pos, getStateForAge(getAge(state) + 1), UPDATE_CLIENTS);
		}
	}

	public void growCrops(Level level, BlockPos pos, BlockState state) {
		level.setBlock(pos, getStateForAge(Math.min(getMaxAge(), getAge(state) + getBonemealAgeIncrease(level))), UPDATE_CLIENTS);
	}

	protected int getBonemealAgeIncrease(Level level) { return Mth.nextInt(level.getRandom(), 2, 5); }

	@Override
	protected boolean canSurvive(BlockState state, LevelReader level, BlockPos pos) {
		// Needs light 8 with no other way, unlike Minecraft, which also accepts a spot that can
		// see the sky.
		return level.getRawBrightness(pos, 0) >= 8 && level.getBlockState(pos.below()).is(Blocks.FARMLAND);
	}

	@Override
	protected BlockState updateShape(BlockState state, LevelReader level, ScheduledTickAccess ticks, BlockPos pos, Direction direction, BlockPos neighbourPos, BlockState neighbourState, RandomSource random) {
		return state.canSurvive(level, pos) ? state : Blocks.AIR.defaultBlockState();
	}

	@Override protected ItemStack getCloneItemStack(LevelReader level, BlockPos pos, BlockState state, boolean includeData) { return new ItemStack(getBaseSeedId()); }

	@Override public boolean isValidBonemealTarget(LevelReader level, BlockPos pos, BlockState state) { return !isMaxAge(state); }
	@Override public boolean isBonemealSuccess(Level level, RandomSource random, BlockPos pos, BlockState state) { return true; }
	@Override public void performBonemeal(ServerLevel level, RandomSource random, BlockPos pos, BlockState state) { growCrops(level, pos, state); }
}
