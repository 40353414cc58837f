// Stand-in for Minecraft's net.minecraft.world.entity.item.PrimedTnt.
package net.minecraft.world.entity.item;

import java.util.ArrayList;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Explosion;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.Vec3;

public class PrimedTnt extends Entity {
	private static final EntityDataAccessor<Integer> DATA_FUSE_ID = SynchedEntityData.defineId(PrimedTnt.class, EntityDataSerializers.INT);
	private static final float POWER = 4.0F;
	/**
	 * Defaults to air and is neither synced nor saved, unlike Minecraft, where it defaults to TNT
	 * and is stored.
	 */
	private BlockState blockState = Blocks.AIR.defaultBlockState();

	public PrimedTnt(EntityType<? extends PrimedTnt> type, Level level) {
		super(type, level);
	}

	@Override
	protected void defineSynchedData(SynchedEntityData.Builder builder) {
		builder.define(DATA_FUSE_ID, 80);
	}

	public BlockState getBlockState() {
		return blockState;
	}

	public void setBlockState(BlockState state) {
		blockState = state;
	}

	public int getFuse() {
		return entityData.get(DATA_FUSE_ID);
	}

	public void setFuse(int fuse) {
		entityData.set(DATA_FUSE_ID, fuse);
	}

	@Override
	protected double getDefaultGravity() {
		return 0.04;
	}

	@Override
	public void tick() {
		super.tick();
		applyGravity();
		move(MoverType.SELF, getDeltaMovement());
		setDeltaMovement(getDeltaMovement().scale(0.98));
		if (onGround()) setDeltaMovement(getDeltaMovement().multiply(0.7, -0.5, 0.7));
		int fuse = getFuse() - 1;
		setFuse(fuse);
		if (fuse <= 0) {
			discard();
			if (level() instanceof ServerLevel level) explode(level);
		}
	}

	// Hurts entities within the blast, less with distance, and blows away the blocks within POWER that resist less.
	protected void explode(ServerLevel level) {
		Vec3 centre = position();
		Explosion explosion = new Explosion() {};
		for (Map.Entry<BlockPos, BlockState> e : new ArrayList<>(level.blocks.entrySet())) {
			BlockPos pos = e.getKey();
			Block block = e.getValue().getBlock();
			// Blocks are chosen by straight distance and resistance under POWER alone, with none
			// of the rays or random blast strength of Minecraft's explosion.
			if (level.getBlockState(pos) != e.getValue() || pos.getCenter().distanceTo(centre) > POWER || block.getExplosionResistance() >= POWER) continue;
			if (block.dropFromExplosion(explosion)) Block.dropResources(e.getValue(), level, pos, level.getBlockEntity(pos), this, ItemStack.EMPTY);
			level.removeBlock(pos, false);
			block.wasExploded(level, pos, explosion);
		}
		for (Entity target : level.getEntitiesOfClass(Entity.class, getBoundingBox().inflate(POWER * 2), e -> true)) {
			double closeness = 1.0 - Math.sqrt(target.distanceToSqr(centre)) / (POWER * 2);
			// Damage ignores how much of the target the blast can reach, and no knockback is
			// given, unlike Minecraft.
			if (closeness > 0) target.hurtServer(level, level.damageSources().explosion(this, null), (float) ((closeness * closeness + closeness) * 7.0 * POWER + 1.0));
		}
	}

	@Override
	protected void addAdditionalSaveData(ValueOutput output) {
		output.putInt("fuse", getFuse());
	}

	@Override
	protected void readAdditionalSaveData(ValueInput input) {
		setFuse(input.getIntOr("fuse", 80));
	}
}
