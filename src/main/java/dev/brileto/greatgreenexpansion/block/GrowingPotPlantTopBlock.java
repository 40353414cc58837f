package dev.brileto.greatgreenexpansion.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionResult;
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
import net.minecraft.world.level.material.PushReaction;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

/** The top of a grown Great Green in a pot, placed and removed by {@link GrowingPotPlantBlock}. */
public class GrowingPotPlantTopBlock extends Block {

	public GrowingPotPlantTopBlock(BlockBehaviour.Properties properties) {
		super(properties.noCollision().instabreak().sound(SoundType.CROP).pushReaction(PushReaction.DESTROY)
				.noOcclusion());
	}

	@Override
	protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
		// Follows the plant's spot in the pot, so both halves sit on one column.
		BlockState plant = level.getBlockState(pos.below());
		if (!(plant.getBlock() instanceof GrowingPotPlantBlock)) {
			return Shapes.empty();
		}
		return GrowingPotPlantBlock.nudgedColumn(14, 14, GrowingPotPlantBlock.offsetX(plant),
				GrowingPotPlantBlock.offsetZ(plant));
	}

	@Override
	protected boolean canSurvive(BlockState state, LevelReader level, BlockPos pos) {
		return level.getBlockState(pos.below()).getBlock() instanceof GrowingPotPlantBlock;
	}

	@Override
	protected BlockState updateShape(BlockState state, LevelReader level, ScheduledTickAccess ticks,
			BlockPos pos, Direction directionToNeighbour, BlockPos neighbourPos, BlockState neighbourState,
			RandomSource random) {
		// The top goes with the plant: harvested, popped or broken.
		if (!state.canSurvive(level, pos)) {
			return Blocks.AIR.defaultBlockState();
		}
		return super.updateShape(state, level, ticks, pos, directionToNeighbour, neighbourPos, neighbourState, random);
	}

	@Override
	protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player,
			BlockHitResult hitResult) {
		// Clicking the top does what clicking the plant does: a mature plant is harvested.
		BlockState plant = level.getBlockState(pos.below());
		if (plant.getBlock() instanceof GrowingPotPlantBlock block) {
			return block.useWithoutItem(plant, level, pos.below(), player, hitResult);
		}
		return InteractionResult.PASS;
	}

	@Override
	public BlockState playerWillDestroy(Level level, BlockPos pos, BlockState state, Player player) {
		// Breaking the top breaks the plant below with it, which drops the crop's loot; the pot
		// stays.
		BlockPos below = pos.below();
		if (!level.isClientSide() && level.getBlockState(below).getBlock() instanceof GrowingPotPlantBlock) {
			level.destroyBlock(below, !player.preventsBlockDrops(), player);
		}
		return super.playerWillDestroy(level, pos, state, player);
	}

	@Override
	protected boolean propagatesSkylightDown(BlockState state) {
		// Like the plant: light reaches the plant below, whose brightness decides survival and growth.
		return true;
	}
}
