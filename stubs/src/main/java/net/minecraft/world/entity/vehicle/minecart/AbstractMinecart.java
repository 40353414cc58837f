// Stand-in for Minecraft's net.minecraft.world.entity.vehicle.minecart.AbstractMinecart.
package net.minecraft.world.entity.vehicle.minecart;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

public abstract class AbstractMinecart extends net.minecraft.world.entity.Entity {
	private float damage;

	protected AbstractMinecart(EntityType<?> type, Level level) {
		super(type, level);
	}

	protected abstract Item getDropItem();

	@Override
	public ItemStack getPickResult() {
		return new ItemStack(getDropItem());
	}

	public BlockState getDefaultDisplayBlockState() {
		return Blocks.AIR.defaultBlockState();
	}

	@Override
	public boolean isPickable() {
		return !isRemoved();
	}

	@Override
	protected double getDefaultGravity() {
		return 0.04;
	}

	// Fire, explosions and the like (per shouldSourceDestroy), a creative player, or enough hits break the cart.
	@Override
	public boolean hurtServer(ServerLevel level, DamageSource source, float amount) {
		if (isRemoved()) return true;
		if (source.getEntity() instanceof Player player && player.getAbilities().instabuild) {
			discard();
			return true;
		}
		damage += amount * 10.0F;
		if (shouldSourceDestroy(source) || damage > 40.0F) destroy(level, source);
		return true;
	}

	protected boolean shouldSourceDestroy(DamageSource source) {
		return false;
	}

	public void destroy(ServerLevel level, DamageSource source) {
		destroy(level, getDropItem());
	}

	protected void destroy(ServerLevel level, Item item) {
		kill(level);
		spawnAtLocation(level, new ItemStack(item));
	}

	public void activateMinecart(ServerLevel level, int x, int y, int z, boolean powered) {
	}

	// On an activator rail, powered while a neighbour gives a signal.
	@Override
	public void tick() {
		super.tick();
		if (damage > 0) damage--;
		BlockPos pos = blockPosition();
		if (level() instanceof ServerLevel level && level.getBlockState(pos).is(Blocks.ACTIVATOR_RAIL)) activateMinecart(level, pos.getX(), pos.getY(), pos.getZ(), level.hasNeighborSignal(pos));
		applyGravity();
		// Rails never steer or push the cart in this stub; it only falls and slides, unlike
		// Minecraft's minecart.
		move(net.minecraft.world.entity.MoverType.SELF, getDeltaMovement());
		Vec3 motion = getDeltaMovement();
		double friction = onGround() ? 0.95 : 0.98;
		setDeltaMovement(motion.x * friction, motion.y * 0.98, motion.z * friction);
	}
}
