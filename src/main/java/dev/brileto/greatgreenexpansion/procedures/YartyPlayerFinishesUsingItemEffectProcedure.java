/*
 * Applies a yarty's effects on the server after use. It exhales with VAPE_EXHALE_POOFS and adds
 * level II FADED and SPEED for 3600 + boost ticks, a brief level II REGENERATION, level III HUNGER
 * and one minute of each infused effect at level I. Next it gives a secondhand faded dose of 900
 * ticks if the stack is infused or 800 if not. The used stack is then spent or replaced with a
 * fresh BATTERY. Effects use addEffect directly rather than SmokableUtil.addStacking.
 */
package dev.brileto.greatgreenexpansion.procedures;

import dev.brileto.greatgreenexpansion.init.GreatGreenExpansionModItems;
import dev.brileto.greatgreenexpansion.init.GreatGreenExpansionModMobEffects;
import dev.brileto.greatgreenexpansion.item.SmokableUtil;

import net.minecraft.core.component.DataComponents;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.DyedItemColor;
import net.minecraft.world.item.component.SuspiciousStewEffects;
import net.minecraft.world.level.LevelAccessor;

public class YartyPlayerFinishesUsingItemEffectProcedure {

    public static void execute(LevelAccessor world, Entity entity, ItemStack itemstack) {
        if (entity == null || !(entity instanceof LivingEntity living))
            return;
        if (!(world instanceof ServerLevel serverWorld))
            return;
        SmokableUtil.exhale(serverWorld, living, SmokableUtil.VAPE_EXHALE_POOFS);
        int boost = SmokableUtil.boostTicks(itemstack);
        // Same component check as the infusion lookup below; its only use is to choose the
        // secondhand dose length.
        boolean tipped = itemstack != null
                && itemstack.get(DataComponents.SUSPICIOUS_STEW_EFFECTS) != null;
        living.addEffect(new MobEffectInstance(GreatGreenExpansionModMobEffects.FADED, 3600 + boost, 1, false, true, true));
        living.addEffect(new MobEffectInstance(MobEffects.REGENERATION, 120, 1, false, false, false));
        living.addEffect(new MobEffectInstance(MobEffects.SPEED, 3600 + boost, 1, false, false, false));
        living.addEffect(new MobEffectInstance(MobEffects.HUNGER, 300, 2, false, true, true));
        SuspiciousStewEffects infused = itemstack == null
                ? null
                : itemstack.get(DataComponents.SUSPICIOUS_STEW_EFFECTS);
        if (infused != null) {
            for (SuspiciousStewEffects.Entry entry : infused.effects()) {
                // A fixed 1200 ticks, one minute, whatever duration is stored in each entry.
                living.addEffect(new MobEffectInstance(entry.effect(), 1200, 0, false, false, true));
            }
        }
        SmokableUtil.secondhandFaded(serverWorld, living,
                GreatGreenExpansionModMobEffects.FADED, tipped ? 900 : 800, 3.5);
        // the spent battery keeps the yarty's dye color
        ItemStack spent = new ItemStack(GreatGreenExpansionModItems.BATTERY);
        DyedItemColor dye = itemstack.get(DataComponents.DYED_COLOR);
        // A yarty with no dye leaves the battery at its default color, because DYED_COLOR is
        // copied only when present.
        if (dye != null)
            spent.set(DataComponents.DYED_COLOR, dye);
        SmokableUtil.spendOrReplace(serverWorld, living, itemstack, spent);
    }
}
