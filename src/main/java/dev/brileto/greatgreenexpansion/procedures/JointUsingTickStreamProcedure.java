/*
 * On the client only, adds at most one dust particle per call at the smoke offset that
 * BurnSmokeTracker holds for this entity. Each particle gets slight Gaussian jitter in position
 * and a tiny random drift.
 */
package dev.brileto.greatgreenexpansion.procedures;

import dev.brileto.greatgreenexpansion.item.BurnSmokeTracker;

import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.phys.Vec3;

public class JointUsingTickStreamProcedure {
    public static void execute(LevelAccessor world, Entity entity) {
        if (!(entity instanceof LivingEntity living) || !(world instanceof Level level) || !level.isClientSide())
            return;
        // smoke source offset tracked for this entity; none means no stream
        Vec3 off = BurnSmokeTracker.offset(living.getId());
        if (off == null)
            return;
        RandomSource random = level.getRandom();
        // nextFloat is uniform in [0, 1), so values of 0.4 or more skip the particle, and about
        // 40% of calls emit one.
        if (random.nextFloat() >= 0.4f)
            return;
        double x = living.getX() + off.x + random.nextGaussian() * 0.02;
        // The extra 0.02 lifts the particle slightly, and the vertical jitter has a standard
        // deviation of 0.05 against 0.02 horizontally.
        double y = living.getY() + off.y + 0.02 + random.nextGaussian() * 0.05;
        double z = living.getZ() + off.z + random.nextGaussian() * 0.02;
        level.addParticle(new DustParticleOptions(0x1C1C1C, 0.6f), x, y, z,
                random.nextGaussian() * 0.005, random.nextGaussian() * 0.005, random.nextGaussian() * 0.005);
    }
}
