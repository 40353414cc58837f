/*
 * Primed THCT whose fuse ends in a smoke burst instead of a TNT explosion. The positional
 * constructor gives the usual primed-TNT hop and an 80-tick fuse, and tick catches the final fuse
 * tick so PrimedTnt never explodes.
 */
package dev.brileto.greatgreenexpansion.entity;

import dev.brileto.greatgreenexpansion.init.GreatGreenExpansionModBlocks;
import dev.brileto.greatgreenexpansion.init.GreatGreenExpansionModEntities;
import dev.brileto.greatgreenexpansion.procedures.ThctSmokeBurstProcedure;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.item.PrimedTnt;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Primed THCT block. When its fuse runs out it releases the THCT smoke-burst
 * effect instead of the block explosion a {@link net.minecraft.world.entity.item.PrimedTnt}
 * would normally produce.
 */
public class ThctEntity extends PrimedTnt {
	public ThctEntity(EntityType<? extends PrimedTnt> type, Level world) {
		super(type, world);
	}

	public ThctEntity(Level world, double x, double y, double z) {
		this(GreatGreenExpansionModEntities.THCT, world);
		this.setPos(x, y, z);
		// Random heading: a 0.02 sideways drift plus a 0.2 upward hop.
		double angle = world.getRandom().nextDouble() * (Math.PI * 2D);
		this.setDeltaMovement(-Math.sin(angle) * 0.02D, 0.2D, -Math.cos(angle) * 0.02D);
		this.setFuse(80);
		this.xo = x;
		this.yo = y;
		this.zo = z;
	}

	public BlockState getBlockState() {
		return GreatGreenExpansionModBlocks.THCT.defaultBlockState();
	}

	@Override
	public void tick() {
		// Tested before super.tick decrements the fuse; at fuse 1 this is 0, so the entity is
		// removed and bursts on the server only, and the parent explosion never runs.
		if (this.getFuse() - 1 <= 0) {
			this.discard();
			if (!this.level().isClientSide()) {
				ThctSmokeBurstProcedure.execute(this.level(), this.getX(), this.getY(), this.getZ());
			}
		} else {
			super.tick();
		}
	}
}
