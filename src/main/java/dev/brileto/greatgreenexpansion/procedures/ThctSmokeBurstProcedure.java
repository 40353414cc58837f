package dev.brileto.greatgreenexpansion.procedures;

import dev.brileto.greatgreenexpansion.GreatGreenExpansionMod;
import dev.brileto.greatgreenexpansion.entity.ThctEntity;
import dev.brileto.greatgreenexpansion.entity.ThctMinecartEntity;
import dev.brileto.greatgreenexpansion.init.GreatGreenExpansionModMobEffects;
import dev.brileto.greatgreenexpansion.item.SmokableUtil;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * Releases a burst of smoke at the given position: an explosion sound, a
 * lingering cloud, effects on everything caught in the gas, a push on
 * nearby THCT entities and a chain prime of nearby THCT minecarts.
 */
public class ThctSmokeBurstProcedure {

	/**
	 * Radius of the gas burst. Pushes and cart priming use REACH - 2.0, a box reaching 8 blocks
	 * from the center on each axis.
	 */
	private static final double REACH = 10.0;

	public static void execute(LevelAccessor world, double x, double y, double z) {
		// Server side only.
		if (!(world instanceof ServerLevel serverLevel)) return;

		// The two random floats give a pitch between 0.56 and 0.84, since (1 ± 0.2) is scaled by
		// 0.7.
		serverLevel.playSound(null, BlockPos.containing(x, y, z),
				SoundEvents.GENERIC_EXPLODE.value(), SoundSource.BLOCKS, 4.0F,
				(1.0F + (serverLevel.getRandom().nextFloat() - serverLevel.getRandom().nextFloat()) * 0.2F) * 0.7F);

		// A large cloud at chest height and a low, wide layer near the ground.
		serverLevel.sendParticles(ParticleTypes.CAMPFIRE_COSY_SMOKE, x, y + 1.0, z, 80, 1.2, 0.8, 1.2, 0.02);
		serverLevel.sendParticles(ParticleTypes.CAMPFIRE_COSY_SMOKE, x, y + 0.2, z, 30, 1.5, 0.1, 1.5, 0.005);

		// Ten follow-up puffs, one every 10 ticks, keep the cloud lingering.
		for (int wave = 1; wave <= 10; wave++) {
			// Delays run from 10 to 100 ticks, so the puffs last about five seconds at 20 ticks
			// per second.
			final int delay = wave * 10;
			GreatGreenExpansionMod.queueServerWork(delay, () -> {
				serverLevel.sendParticles(ParticleTypes.CAMPFIRE_COSY_SMOKE, x, y + 0.9, z, 16, 2.0, 0.8, 2.0, 0.008);
				serverLevel.sendParticles(ParticleTypes.CAMPFIRE_COSY_SMOKE, x, y + 0.1, z, 10, 1.8, 0.05, 1.8, 0.0);
			});
		}

		// Everyone inside the gas burst gets Faded, hunger, nausea and speed.
		Vec3 center = new Vec3(x, y, z);
		SmokableUtil.forEachInGasBurst(serverLevel, center, REACH, victim -> {
			victim.addEffect(new MobEffectInstance(GreatGreenExpansionModMobEffects.FADED, 3000, 0, false, true, true));
			victim.addEffect(new MobEffectInstance(MobEffects.HUNGER, 400, 3, false, true, true));
			victim.addEffect(new MobEffectInstance(MobEffects.NAUSEA, 400, 3, false, false, false));
			victim.addEffect(new MobEffectInstance(MobEffects.SPEED, 3000, 1, false, false, false));
		});

		// Nearby THCT entities are pushed away from the center, weaker with distance;
		// one sitting right on the center gets a random upward kick.
		for (ThctEntity thct : serverLevel.getEntitiesOfClass(ThctEntity.class, new AABB(center, center).inflate(REACH - 2.0))) {
			Vec3 drift = thct.position().subtract(center);
			double dist = drift.length();
			// This avoids dividing by a near-zero length when normalizing the push direction.
			if (dist < 0.0001) {
				thct.setDeltaMovement(thct.getDeltaMovement().add(
						(serverLevel.getRandom().nextDouble() - 0.5) * 0.28, 0.3,
						(serverLevel.getRandom().nextDouble() - 0.5) * 0.28));
			} else {
				// Example: at 4 blocks, falloff = 1 - 4/8 = 0.5, giving a 0.3 outward push plus
				// 0.18 lift. Box corners lie beyond 8 blocks, where falloff clamps to 0 and only
				// the lift remains.
				double falloff = 1.0 - Math.min(dist / (REACH - 2.0), 1.0);
				Vec3 push = drift.scale(1.0 / dist).scale(falloff * 0.6).add(0.0, 0.18, 0.0);
				thct.setDeltaMovement(thct.getDeltaMovement().add(push));
			}
		}
		// THCT minecarts in range are chain-primed.
		for (ThctMinecartEntity cart : serverLevel.getEntitiesOfClass(ThctMinecartEntity.class, new AABB(center, center).inflate(REACH - 2.0))) {
			// Carts are primed after the pushes, using the same box as the push loop.
			cart.chainPrime();
		}
	}
}
