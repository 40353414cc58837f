package dev.brileto.greatgreenexpansion.procedures;

import dev.brileto.greatgreenexpansion.init.GreatGreenExpansionModMobEffects;
import dev.brileto.greatgreenexpansion.item.SmokableUtil;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.phys.Vec3;

public class GeekperGasBurstProcedure {
	// Area-of-effect radius (blocks).
	private static final double REACH = 6.5;
	// Inner radius (blocks) where players get the extra effects.
	private static final double PLAYER_REACH = 3.0;

	public static void execute(LevelAccessor world, double x, double y, double z, Entity entity, Entity sourceentity) {
		// Without the bursting entity there is no pop and no effect.
		if (entity == null)
			return;
		if (world instanceof ServerLevel serverLevel) {
			SmokableUtil.gasPop(serverLevel, x, y, z);
			Vec3 center = new Vec3(x, y, z);
			// Whole cloud: Faded on everyone caught in it.
			SmokableUtil.forEachInGasBurst(serverLevel, center, REACH, caught -> {
				// 1800 ticks at amplifier 0, for players and mobs alike.
				caught.addEffect(new MobEffectInstance(GreatGreenExpansionModMobEffects.FADED, 1800, 0, false, true, true));
			});
			// Inner zone: players also get hunger, nausea, regeneration and slowness.
			SmokableUtil.forEachInGasBurst(serverLevel, center, PLAYER_REACH, caught -> {
				// Mobs in the inner zone get nothing beyond Faded.
				if (caught instanceof Player player) {
					player.addEffect(new MobEffectInstance(MobEffects.HUNGER, 300, 2, false, true, true));
					player.addEffect(new MobEffectInstance(MobEffects.NAUSEA, 400, 1, false, false, false));
					player.addEffect(new MobEffectInstance(MobEffects.REGENERATION, 120, 1, false, false, false));
					player.addEffect(new MobEffectInstance(MobEffects.SLOWNESS, 200, 0, false, false, false));
				}
			});
			// The bursting entity is removed.
			entity.discard();
		}
	}
}
