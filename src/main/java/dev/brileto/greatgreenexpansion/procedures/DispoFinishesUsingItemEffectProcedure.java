/*
 * Applies a dispo's effects on the server after use. It exhales with VAPE_EXHALE_POOFS and adds
 * level II FADED, SPEED and REGENERATION, level III HUNGER and one minute of each infused effect.
 * It then gives a secondhand faded dose that is longer when the stack is infused, and spends the
 * item with nothing left behind. Unlike the joint procedures, it calls addEffect directly instead
 * of SmokableUtil.addStacking.
 */
package dev.brileto.greatgreenexpansion.procedures;

import dev.brileto.greatgreenexpansion.init.GreatGreenExpansionModMobEffects;
import dev.brileto.greatgreenexpansion.item.SmokableUtil;

import net.minecraft.core.component.DataComponents;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.SuspiciousStewEffects;
import net.minecraft.world.level.LevelAccessor;

public class DispoFinishesUsingItemEffectProcedure {

    public static void execute(LevelAccessor world, Entity entity, ItemStack itemstack) {
        if (entity == null || !(entity instanceof LivingEntity living))
            return;
        if (!(world instanceof ServerLevel serverWorld))
            return;
        SmokableUtil.exhale(serverWorld, living, SmokableUtil.VAPE_EXHALE_POOFS);
        int boost = SmokableUtil.boostTicks(itemstack);
        // True when the stack carries suspicious-stew effects. Its only use is to raise the
        // secondhand dose from 800 to 900 ticks.
        boolean tippedDisposable = itemstack != null
                && itemstack.get(DataComponents.SUSPICIOUS_STEW_EFFECTS) != null;
        // Amplifier 1 means level II. The 3600 ticks are three minutes at 20 ticks per second,
        // plus the boost.
        living.addEffect(new MobEffectInstance(GreatGreenExpansionModMobEffects.FADED, 3600 + boost, 1, false, true, true));
        living.addEffect(new MobEffectInstance(MobEffects.REGENERATION, 120, 1, false, false, false));
        living.addEffect(new MobEffectInstance(MobEffects.SPEED, 3600 + boost, 1, false, false, false));
        living.addEffect(new MobEffectInstance(MobEffects.HUNGER, 300, 2, false, true, true));
        SuspiciousStewEffects infused = itemstack == null
                ? null
                : itemstack.get(DataComponents.SUSPICIOUS_STEW_EFFECTS);
        if (infused != null) {
            for (SuspiciousStewEffects.Entry entry : infused.effects()) {
                // Each infused effect gets a fixed 1200 ticks, one minute, at level I, and ignores
                // the duration stored in its entry.
                living.addEffect(new MobEffectInstance(entry.effect(), 1200, 0, false, false, true));
            }
        }
        SmokableUtil.secondhandFaded(serverWorld, living,
                GreatGreenExpansionModMobEffects.FADED, tippedDisposable ? 900 : 800, 3.5);
        SmokableUtil.spendOrReplace(serverWorld, living, itemstack, ItemStack.EMPTY);
    }
}
