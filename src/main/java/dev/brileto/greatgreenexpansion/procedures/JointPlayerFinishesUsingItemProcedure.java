/*
 * Sprays poof particles in a cone from just in front of the user's eyes. Then, as the config
 * allows, it doses each entity that forEachInExhalePlume reports within CANCEL_REACH. The
 * three-argument overload supplies SmokableUtil.CANCEL_POOFS as the particle count. Both config
 * flags are read once per call, and when neither gives anything to apply, the plume scan is
 * skipped.
 */
package dev.brileto.greatgreenexpansion.procedures;

import dev.brileto.greatgreenexpansion.GreatGreenExpansionServerConfig;
import dev.brileto.greatgreenexpansion.init.GreatGreenExpansionModMobEffects;
import dev.brileto.greatgreenexpansion.item.SmokableUtil;

import net.minecraft.core.component.DataComponents;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.SuspiciousStewEffects;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.phys.Vec3;

/**
 * Puffs poof particles from the mouth and, gated by config, brushes entities in
 * the exhale plume with a short faded dose (cancelledRipFaded) and a short dose
 * of the item's infusion (cancelledRipInfusion).
 */
public class JointPlayerFinishesUsingItemProcedure {
    /**
     * Reach passed to forEachInExhalePlume for the secondhand doses.
     */
    public static final double CANCEL_REACH = 3.5;

    public static void execute(LevelAccessor world, Entity entity, ItemStack itemstack) {
        execute(world, entity, itemstack, SmokableUtil.CANCEL_POOFS);
    }

    /**
     * @param poofs number of poof particles puffed from the mouth
     */
    public static void execute(LevelAccessor world, Entity entity, ItemStack itemstack, int poofs) {
        if (entity == null || !(entity instanceof LivingEntity living))
            return;
        if (!(world instanceof ServerLevel serverWorld))
            return;

        Vec3 look = living.getViewVector(1.0f);
        // The mouth point sits half a block ahead of the eye along the view vector, so the
        // particles start in front of the face.
        Vec3 mouth = living.getEyePosition(1.0f).add(look.scale(0.5));
        RandomSource random = serverWorld.getRandom();
        for (int i = 0; i < poofs; i++) {
            // each puff flies out scattered in a cone around the facing
            Vec3 out = look.add((random.nextDouble() - 0.5) * 0.45,
                    (random.nextDouble() - 0.5) * 0.45,
                    (random.nextDouble() - 0.5) * 0.45).normalize();
            // With a count of 0, sendParticles treats the three offsets as a direction and 0.09 as
            // the speed, so each poof moves along out. The spawn point jitters by up to 0.06
            // blocks on each axis.
            serverWorld.sendParticles(ParticleTypes.POOF,
                    mouth.x + (random.nextDouble() - 0.5) * 0.12,
                    mouth.y + (random.nextDouble() - 0.5) * 0.12,
                    mouth.z + (random.nextDouble() - 0.5) * 0.12,
                    0, out.x, out.y, out.z, 0.09);
        }

        boolean faded = GreatGreenExpansionServerConfig.cancelledRipFaded;
        // The infusion is looked up only when cancelledRipInfusion is on and a stack exists.
        // Otherwise it stays null, which the lambda treats as nothing to apply.
        SuspiciousStewEffects infusion = GreatGreenExpansionServerConfig.cancelledRipInfusion && itemstack != null
                ? itemstack.get(DataComponents.SUSPICIOUS_STEW_EFFECTS)
                : null;
        if (!faded && infusion == null)
            return;
        SmokableUtil.forEachInExhalePlume(serverWorld, living, CANCEL_REACH, player -> {
            if (faded) {
                // 100 ticks is five seconds at level I; each infused effect below gets the same
                // length and level.
                player.addEffect(new MobEffectInstance(GreatGreenExpansionModMobEffects.FADED, 100, 0, false, true, true));
            }
            if (infusion != null) {
                for (SuspiciousStewEffects.Entry entry : infusion.effects()) {
                    player.addEffect(new MobEffectInstance(entry.effect(), 100, 0, false, true, true));
                }
            }
        });
    }
}
