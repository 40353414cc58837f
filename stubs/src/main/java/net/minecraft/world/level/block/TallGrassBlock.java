// Stand-in for Minecraft's net.minecraft.world.level.block.TallGrassBlock.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.ScheduledTickAccess;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

// Short grass: a low plant that needs a solid block under it. No taller grass exists here to grow into.
public class TallGrassBlock extends Block implements BonemealableBlock {
	private static final VoxelShape SHAPE = Block.column(12, 0, 13);

	public TallGrassBlock(Properties properties) { super(properties); }

	@Override protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) { return SHAPE; }

	@Override
	protected boolean canSurvive(BlockState state, LevelReader level, BlockPos pos) {
		BlockState below = level.getBlockState(pos.below());
		// Any non-air block without fluid supports it here; Minecraft needs a dirt-tagged block or
		// farmland below.
		return !below.isAir() && below.getFluidState().isEmpty();
	}

	@Override
	protected BlockState updateShape(BlockState state, LevelReader level, ScheduledTickAccess ticks, BlockPos pos, Direction direction, BlockPos neighbourPos, BlockState neighbourState, RandomSource random) {
		return state.canSurvive(level, pos) ? state : Blocks.AIR.defaultBlockState();
	}

	/**
	 * Bone meal never applies here; Minecraft's short grass grows into tall grass.
	 */
	@Override public boolean isValidBonemealTarget(LevelReader level, BlockPos pos, BlockState state) { return false; }
	@Override public boolean isBonemealSuccess(Level level, RandomSource random, BlockPos pos, BlockState state) { return false; }
	@Override public void performBonemeal(ServerLevel level, RandomSource random, BlockPos pos, BlockState state) {}
}
