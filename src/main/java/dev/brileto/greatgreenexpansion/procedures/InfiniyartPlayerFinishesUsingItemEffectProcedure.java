/*
 * Runs on the server when the item is used up. It exhales with VAPE_EXHALE_POOFS, adds a fixed set
 * of strong effects with no stack boost or infusion, grants the double jump to server players and
 * gives a 1800-tick secondhand faded dose. It takes no item stack and neither spends nor replaces
 * one.
 */
package dev.brileto.greatgreenexpansion.procedures;

import dev.brileto.greatgreenexpansion.init.GreatGreenExpansionModMobEffects;
import dev.brileto.greatgreenexpansion.item.InfiniyartDoubleJump;
import dev.brileto.greatgreenexpansion.item.SmokableUtil;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.LevelAccessor;

/**
 * Applies the infiniyart effects and grants players the double jump after the
 * effects are added.
 */
public class InfiniyartPlayerFinishesUsingItemEffectProcedure {
    /**
     * FADED lasts 7200 ticks, six minutes. SPEED is derived from it as 7200 / 2 + 1800 = 5400
     * ticks, so changing this value changes SPEED too.
     */
    public static final int FADED_TICKS = 7200;

    public static void execute(LevelAccessor world, Entity entity) {
        if (entity == null || !(entity instanceof LivingEntity living))
            return;
        if (!(world instanceof ServerLevel serverWorld))
            return;
        SmokableUtil.exhale(serverWorld, living, SmokableUtil.VAPE_EXHALE_POOFS);
        living.addEffect(new MobEffectInstance(GreatGreenExpansionModMobEffects.FADED, FADED_TICKS, 2, false, true, true));
        living.addEffect(new MobEffectInstance(MobEffects.REGENERATION, 160, 2, false, false, false));
        living.addEffect(new MobEffectInstance(MobEffects.SPEED, FADED_TICKS / 2 + 1800, 2, false, false, false));
        // Amplifiers count from 0, so HUNGER at 4 is level V, while FADED, SPEED and REGENERATION
        // at 2 are level III.
        living.addEffect(new MobEffectInstance(MobEffects.HUNGER, 300, 4, false, true, true));
        living.addEffect(new MobEffectInstance(MobEffects.RESISTANCE, 600, 0, false, false, true));
        // Other living entities get the effects but no double jump, because grant takes a
        // ServerPlayer.
        if (living instanceof ServerPlayer player) {
            InfiniyartDoubleJump.grant(player);
        }
        SmokableUtil.secondhandFaded(serverWorld, living,
                GreatGreenExpansionModMobEffects.FADED, 1800, 3.5);
    }
}
