// Stand-in for Minecraft's net.minecraft.world.level.block.state.BlockState.
package net.minecraft.world.level.block.state;

import java.util.List;
import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.TagKey;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.ScheduledTickAccess;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.pathfinder.PathComputationType;
import net.minecraft.world.level.redstone.Orientation;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;
import org.jetbrains.annotations.Nullable;

public class BlockState extends StateHolder<Block, BlockState> {
	public BlockState(Block owner, Map<Property<?>, Comparable<?>> values) { super(owner, values); }

	public Block getBlock() { return owner; }
	public boolean is(Block block) { return owner == block; }
	public boolean is(TagKey<Block> tag) { return BuiltInRegistries.BLOCK.wrapAsHolder(owner).is(tag); }
	public boolean isAir() { return owner.properties.isAir; }
	public boolean canBeReplaced(BlockPlaceContext context) { return owner.canBeReplaced(this, context); }
	public int getLightEmission() { return owner.properties.lightEmission.applyAsInt(this); }
	public boolean requiresCorrectToolForDrops() { return owner.properties.requiresCorrectToolForDrops; }
	public boolean propagatesSkylightDown() { return owner.propagatesSkylightDown(this); }
	public int getLightDampening() { return owner.getLightDampening(this); }
	public SoundType getSoundType() { return owner.getSoundType(this); }
	public FluidState getFluidState() { return owner.getFluidState(this); }
	public boolean isRandomlyTicking() { return owner.isRandomlyTicking(this); }

	public VoxelShape getShape(BlockGetter level, BlockPos pos) { return getShape(level, pos, CollisionContext.empty()); }
	public VoxelShape getShape(BlockGetter level, BlockPos pos, CollisionContext context) { return owner.getShape(this, level, pos, context); }
	public VoxelShape getCollisionShape(BlockGetter level, BlockPos pos) { return getCollisionShape(level, pos, CollisionContext.empty()); }
	public VoxelShape getCollisionShape(BlockGetter level, BlockPos pos, CollisionContext context) { return owner.getCollisionShape(this, level, pos, context); }
	public VoxelShape getBlockSupportShape(BlockGetter level, BlockPos pos) { return owner.getBlockSupportShape(this, level, pos); }

	// The support shape has one box covering the whole face.
	public boolean isFaceSturdy(BlockGetter level, BlockPos pos, Direction face) {
		// A face counts only when one single box of the support shape spans it; Minecraft tests
		// the face of the whole shape, so a face filled by several boxes together passes there but
		// fails here.
		for (AABB b : getBlockSupportShape(level, pos).toAabbs()) {
			boolean x = b.minX <= 0 && b.maxX >= 1, y = b.minY <= 0 && b.maxY >= 1, z = b.minZ <= 0 && b.maxZ >= 1;
			boolean reaches = switch (face) {
				case DOWN -> b.minY <= 0 && x && z;
				case UP -> b.maxY >= 1 && x && z;
				case NORTH -> b.minZ <= 0 && x && y;
				case SOUTH -> b.maxZ >= 1 && x && y;
				case WEST -> b.minX <= 0 && y && z;
				case EAST -> b.maxX >= 1 && y && z;
			};
			if (reaches) return true;
		}
		return false;
	}

	public boolean canSurvive(LevelReader level, BlockPos pos) { return owner.canSurvive(this, level, pos); }

	public BlockState updateShape(LevelReader level, ScheduledTickAccess ticks, BlockPos pos, Direction direction, BlockPos neighbourPos, BlockState neighbourState, RandomSource random) {
		return owner.updateShape(this, level, ticks, pos, direction, neighbourPos, neighbourState, random);
	}

	public void onPlace(Level level, BlockPos pos, BlockState oldState, boolean movedByPiston) { owner.onPlace(this, level, pos, oldState, movedByPiston); }
	public void handleNeighborChanged(Level level, BlockPos pos, Block neighborBlock, @Nullable Orientation orientation, boolean movedByPiston) {
		owner.neighborChanged(this, level, pos, neighborBlock, orientation, movedByPiston);
	}

	public void onProjectileHit(Level level, BlockState state, BlockHitResult hit, Projectile projectile) { owner.onProjectileHit(level, state, hit, projectile); }
	public void randomTick(ServerLevel level, BlockPos pos, RandomSource random) { owner.randomTick(this, level, pos, random); }
	public void tick(ServerLevel level, BlockPos pos, RandomSource random) { owner.tick(this, level, pos, random); }

	public InteractionResult useItemOn(ItemStack stack, Level level, Player player, InteractionHand hand, BlockHitResult hit) {
		return owner.useItemOn(stack, this, level, hit.getBlockPos(), player, hand, hit);
	}

	public InteractionResult useWithoutItem(Level level, Player player, BlockHitResult hit) { return owner.useWithoutItem(this, level, hit.getBlockPos(), player, hit); }

	public List<ItemStack> getDrops(LootParams.Builder params) { return owner.getDrops(this, params); }
	public ItemStack getCloneItemStack(LevelReader level, BlockPos pos, boolean includeData) { return owner.getCloneItemStack(level, pos, this, includeData); }
	public BlockState rotate(Rotation rotation) { return owner.rotate(this, rotation); }
	public BlockState mirror(Mirror mirror) { return owner.mirror(this, mirror); }
	public boolean isPathfindable(PathComputationType type) { return owner.isPathfindable(this, type); }
}
