/*
 * Rail cart carrying THCT, driven by a single fuse field: -1 means unprimed, a positive value
 * counts down one per tick with smoke particles, and 0 triggers the burst. Fire, explosions,
 * powered activator rails and chain priming set the fuse. A flaming arrow hit, a fast wall
 * collision or a fall of three blocks or more bursts the cart at once. burst removes the cart and
 * runs the smoke procedure on the server, and the fuse is saved with the entity.
 */
package dev.brileto.greatgreenexpansion.entity;

import dev.brileto.greatgreenexpansion.init.GreatGreenExpansionModBlocks;
import dev.brileto.greatgreenexpansion.init.GreatGreenExpansionModItems;
import dev.brileto.greatgreenexpansion.procedures.ThctSmokeBurstProcedure;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.entity.projectile.arrow.AbstractArrow;
import net.minecraft.world.entity.vehicle.minecart.AbstractMinecart;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

/**
 * Cart carrying a THCT block on a rail. Fire, explosions and flaming
 * projectiles prime its fuse; a burned-out fuse, a hard impact, a long fall or
 * a flaming arrow makes it burst into a THCT smoke cloud instead of exploding.
 */
public class ThctMinecartEntity extends AbstractMinecart {
	/**
	 * Entity event that lets clients mirror priming through handleEntityEvent.
	 */
	private static final byte EVENT_PRIME = 10;
	private static final String TAG_FUSE = "fuse";
	private static final int NO_FUSE = -1;
	private static final int FUSE_TICKS = 80;
	private static final double IMPACT_SPEED_SQR = 0.01D;

	private int fuse = NO_FUSE;

	public ThctMinecartEntity(EntityType<? extends ThctMinecartEntity> entityType, Level world) {
		super(entityType, world);
	}

	protected Item getDropItem() {
		return GreatGreenExpansionModItems.THCT_MINECART;
	}

	public ItemStack getPickResult() {
		return new ItemStack(GreatGreenExpansionModItems.THCT_MINECART);
	}

	public BlockState getDefaultDisplayBlockState() {
		return GreatGreenExpansionModBlocks.THCT.defaultBlockState();
	}

	@Override
	public void tick() {
		super.tick();
		// At fuse 1 this tick lowers it to 0, and the next tick bursts.
		if (this.fuse > 0) {
			--this.fuse;
			this.level().addParticle(ParticleTypes.SMOKE, this.getX(), this.getY() + 0.5D, this.getZ(), 0.0D, 0.0D, 0.0D);
		} else if (this.fuse == 0) {
			burst();
		}

		// A squared threshold of 0.01 means a horizontal speed of at least 0.1 blocks per tick.
		if (this.horizontalCollision && this.getDeltaMovement().horizontalDistanceSqr() >= IMPACT_SPEED_SQR) {
			burst();
		}
	}

	@Override
	public boolean hurtServer(ServerLevel level, DamageSource damageSource, float amount) {
		if (damageSource.getDirectEntity() instanceof AbstractArrow arrow && arrow.isOnFire()) {
			burst();
		}
		return super.hurtServer(level, damageSource, amount);
	}

	public void destroy(ServerLevel level, DamageSource damageSource) {
		// Non-igniting damage to a slow cart just breaks it and drops the item. Otherwise an
		// unprimed cart gets a short fuse of 0 to 38 ticks, replacing the 80 set by primeFuse,
		// which still sends the event and sound.
		if (!damageSourceIgnitesThct(damageSource) && !(this.getDeltaMovement().horizontalDistanceSqr() >= IMPACT_SPEED_SQR)) {
			destroy(level, this.getDropItem());
			return;
		}
		if (this.fuse < 0) {
			primeFuse();
			this.fuse = this.random.nextInt(20) + this.random.nextInt(20);
		}
	}

	@Override
	public boolean causeFallDamage(double fallDistance, float damageMultiplier, DamageSource damageSource) {
		if (fallDistance >= 3.0D) {
			burst();
		}
		return super.causeFallDamage(fallDistance, damageMultiplier, damageSource);
	}

	public void activateMinecart(ServerLevel level, int x, int y, int z, boolean powered) {
		if (powered && this.fuse < 0) {
			primeFuse();
		}
	}

	@Override
	public void handleEntityEvent(byte id) {
		if (id == EVENT_PRIME) {
			primeFuse();
		} else {
			super.handleEntityEvent(id);
		}
	}

	public void primeFuse() {
		this.fuse = FUSE_TICKS;
		// Only the server broadcasts and plays the sound; clients reach this through
		// handleEntityEvent and just set the fuse.
		if (!this.level().isClientSide()) {
			this.level().broadcastEntityEvent(this, EVENT_PRIME);
			if (!this.isSilent()) {
				this.level().playSound(null, this.getX(), this.getY(), this.getZ(), SoundEvents.TNT_PRIMED, SoundSource.BLOCKS, 1.0F, 1.0F);
			}
		}
	}

	public void chainPrime() {
		// A cart that is already primed, including one at fuse 0, is left alone, so a neighbour
		// never reprimes it.
		if (this.fuse >= 0) {
			return;
		}
		primeFuse();
		this.fuse = this.random.nextInt(20) + this.random.nextInt(20);
	}

	public int getFuse() {
		return this.fuse;
	}

	public boolean isPrimed() {
		// True for a fuse of 0 as well, which is primed and waiting for its burst.
		return this.fuse > NO_FUSE;
	}

	private void burst() {
		if (!(this.level() instanceof ServerLevel)) {
			return;
		}
		// Several triggers can land on one tick, such as fuse 0 and a collision; the removal check
		// lets only the first one burst. The position is read before discard.
		if (this.isRemoved()) {
			return;
		}
		double x = this.getX();
		double y = this.getY();
		double z = this.getZ();
		this.discard();
		ThctSmokeBurstProcedure.execute(this.level(), x, y, z);
	}

	@Override
	protected void readAdditionalSaveData(ValueInput valueInput) {
		super.readAdditionalSaveData(valueInput);
		// A missing fuse entry loads as unprimed.
		this.fuse = valueInput.getIntOr(TAG_FUSE, NO_FUSE);
	}

	@Override
	protected void addAdditionalSaveData(ValueOutput valueOutput) {
		super.addAdditionalSaveData(valueOutput);
		valueOutput.putInt(TAG_FUSE, this.fuse);
	}

	protected boolean shouldSourceDestroy(DamageSource damageSource) {
		return damageSourceIgnitesThct(damageSource);
	}

	private static boolean damageSourceIgnitesThct(DamageSource damageSource) {
		Entity directEntity = damageSource.getDirectEntity();
		// Projectiles ignite only while burning, whatever damage type they carry.
		if (directEntity instanceof Projectile projectile) {
			return projectile.isOnFire();
		}
		return damageSource.is(DamageTypeTags.IS_FIRE) || damageSource.is(DamageTypeTags.IS_EXPLOSION);
	}
}
