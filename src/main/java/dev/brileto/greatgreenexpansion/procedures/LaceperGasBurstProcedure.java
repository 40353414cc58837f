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

public class LaceperGasBurstProcedure {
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
			// Whole cloud: Laced on everyone caught in it.
			SmokableUtil.forEachInGasBurst(serverLevel, center, REACH, caught -> {
				// Starting at 1200, Laced is normal for its first 100 ticks, then inverted from
				// 1100 down to 801, following the 400-tick cycle.
				caught.addEffect(new MobEffectInstance(GreatGreenExpansionModMobEffects.LACED, 1200, 0, false, true, true));
			});
			// Inner zone: players also get nausea, slowness, blindness and wither.
			SmokableUtil.forEachInGasBurst(serverLevel, center, PLAYER_REACH, caught -> {
				// Mobs in the inner zone get nothing beyond Laced.
				if (caught instanceof Player player) {
					player.addEffect(new MobEffectInstance(MobEffects.NAUSEA, 600, 2, false, false, false));
					player.addEffect(new MobEffectInstance(MobEffects.SLOWNESS, 300, 1, false, false, false));
					player.addEffect(new MobEffectInstance(MobEffects.BLINDNESS, 100, 0, false, false, false));
					player.addEffect(new MobEffectInstance(MobEffects.WITHER, 100, 2, false, false, false));
				}
			});
			// The bursting entity is removed.
			entity.discard();
		}
	}
}
