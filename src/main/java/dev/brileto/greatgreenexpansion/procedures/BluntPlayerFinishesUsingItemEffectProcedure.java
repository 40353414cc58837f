/*
 * Applies a blunt's effects on the server once it is used up. The steps run in order: exhale
 * particles, timed effects on the user, any suspicious-stew effects stored on the stack, a
 * 700-tick secondhand faded dose, and finally spending the item with nothing left behind. Every
 * effect goes through SmokableUtil.addStacking, and the boost ticks read from the stack lengthen
 * only FADED and SPEED.
 */
package dev.brileto.greatgreenexpansion.procedures;

import dev.brileto.greatgreenexpansion.init.GreatGreenExpansionModMobEffects;
import dev.brileto.greatgreenexpansion.item.SmokableUtil;

import net.minecraft.core.component.DataComponents;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.SuspiciousStewEffects;
import net.minecraft.world.level.LevelAccessor;

public class BluntPlayerFinishesUsingItemEffectProcedure {
    public static void execute(LevelAccessor world, Entity entity, ItemStack itemstack) {
        // Returns early for null or non-living entities and for any level that is not a
        // ServerLevel, which the helpers below require.
        if (entity == null || !(entity instanceof LivingEntity living))
            return;
        if (!(world instanceof ServerLevel serverWorld))
            return;
        SmokableUtil.exhale(serverWorld, living);
        int boost = SmokableUtil.boostTicks(itemstack);
        // Durations are in ticks, at 20 per second. With a boost of 200, FADED and SPEED last 1300
        // ticks, which is 65 seconds. HUNGER uses amplifier 1, which is level II.
        SmokableUtil.addStacking(living, GreatGreenExpansionModMobEffects.FADED, 1100 + boost, 0, true, true);
        SmokableUtil.addStacking(living, MobEffects.REGENERATION, 30, 0, false, false);
        SmokableUtil.addStacking(living, MobEffects.SPEED, 1100 + boost, 0, false, false);
        SmokableUtil.addStacking(living, MobEffects.HUNGER, 300, 1, true, true);
        SuspiciousStewEffects infused = itemstack == null
                ? null
                : itemstack.get(DataComponents.SUSPICIOUS_STEW_EFFECTS);
        if (infused != null) {
            for (SuspiciousStewEffects.Entry entry : infused.effects()) {
                // Infused effects keep the duration stored in each entry but are always applied at
                // amplifier 0.
                SmokableUtil.addStacking(living, entry.effect(), entry.duration(), 0, false, true);
            }
        }
        SmokableUtil.secondhandFaded(serverWorld, living,
                GreatGreenExpansionModMobEffects.FADED, 700, 3.5);
        SmokableUtil.spendOrReplace(serverWorld, living, itemstack, ItemStack.EMPTY);
    }
}
