/*
 * Hooks living-entity item use and effect handling. On the server, starting a use records the loop
 * sound SmokableUtil gives for the used item, and stopping the use stops that sound. Releasing a
 * smokable item within its last few use ticks completes the use instead of abandoning it. Whenever
 * effects are added, updated or removed, or save data is read, a mob's faded-eyes and laced-drool
 * attachments are rewritten to match its current effects. Faded mobs cannot attack, and FADED is
 * refused by the Ender Dragon and, depending on server config, by the Wither and Warden.
 */
package dev.brileto.greatgreenexpansion.mixin;

import dev.brileto.greatgreenexpansion.GreatGreenExpansionServerConfig;
import dev.brileto.greatgreenexpansion.init.GreatGreenExpansionModAttachments;
import dev.brileto.greatgreenexpansion.init.GreatGreenExpansionModMobEffects;
import dev.brileto.greatgreenexpansion.item.SmokableUtil;

import java.util.Collection;

import net.fabricmc.fabric.api.attachment.v1.AttachmentType;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.boss.enderdragon.EnderDragon;
import net.minecraft.world.entity.boss.wither.WitherBoss;
import net.minecraft.world.entity.monster.warden.Warden;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.ValueInput;

import org.jspecify.annotations.Nullable;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Smokable use handling (loop sound, late release finishing the use) and
 * faded/laced effect syncing and rules for living entities.
 */
@Mixin(LivingEntity.class)
public abstract class LivingEntityMixin {

    /**
     * Vanilla's remembered use stack; the late-release hook replaces it with the stack in hand
     * before completing the use.
     */
    @Shadow protected ItemStack useItem;
    @Shadow protected abstract void completeUsingItem();

    // Loop sound of the current use, remembered server-side so it can be stopped when the use ends.
    @Unique private @Nullable SoundEvent great_green_expansion$loopSound;

    /**
     * Runs at TAIL, after vanilla has had its chance to start or refuse the use, which is why
     * isUsingItem() is checked.
     */
    @Inject(method = "startUsingItem(Lnet/minecraft/world/InteractionHand;)V", at = @At("TAIL"))
    private void great_green_expansion$rememberUseLoopSound(InteractionHand hand, CallbackInfo ci) {
        LivingEntity self = (LivingEntity) (Object) this;
        if (self.level().isClientSide()) return;
        if (!self.isUsingItem()) return; // the use never started
        // If this yields null, the stop hook finds nothing to stop and returns early.
        great_green_expansion$loopSound = SmokableUtil.useLoopSound(useItem.getItem());
    }

    /**
     * Runs at HEAD on both sides, but the field is only ever set on the server, so on the client
     * it stays null and this returns at once.
     */
    @Inject(method = "stopUsingItem()V", at = @At("HEAD"))
    private void great_green_expansion$stopUseLoopSound(CallbackInfo ci) {
        SoundEvent sound = great_green_expansion$loopSound;
        if (sound == null) return;
        // Cleared before stopping, so a second stopUsingItem() call for the same use does nothing.
        great_green_expansion$loopSound = null;
        LivingEntity self = (LivingEntity) (Object) this;
        SmokableUtil.stopSound(self.level(), self, sound);
    }

    /**
     * Example: if lateReleaseTicks(self) returns 5, a release with 3 ticks left completes the use
     * as though it had run out; with 6 ticks left, or 0, vanilla's release runs unchanged.
     */
    @Inject(method = "releaseUsingItem()V", at = @At("HEAD"), cancellable = true)
    private void great_green_expansion$lateReleaseFinishes(CallbackInfo ci) {
        LivingEntity self = (LivingEntity) (Object) this;
        if (self.level().isClientSide()) return;
        if (great_green_expansion$finishingLate) return; // the completeUsingItem() below comes back through here
        if (useItem.isEmpty() || !self.isUsingItem()) return;
        if (!SmokableUtil.isSmokable(useItem.getItem())) return;

        int remaining = self.getUseItemRemainingTicks();
        if (remaining <= 0 || remaining > SmokableUtil.lateReleaseTicks(self)) return;

        ItemStack inHand = self.getItemInHand(self.getUsedItemHand());
        if (!ItemStack.isSameItem(inHand, useItem)) return; // hand changed: let vanilla release normally

        // Complete the use on the stack actually in hand.
        useItem = inHand;
        // Set around the nested call so its re-entry into this hook returns early; finally resets
        // the flag even if completion throws.
        great_green_expansion$finishingLate = true;
        try {
            completeUsingItem();
        } finally {
            great_green_expansion$finishingLate = false;
        }
        // Cancelling skips vanilla's own release path for this call, since the use has already
        // been completed.
        ci.cancel();
    }

    /**
     * Guard read by the release hook; true only while the nested completeUsingItem() call runs.
     */
    @Unique
    private boolean great_green_expansion$finishingLate;

    /** Keeps mob faded-eyes and laced-drool attachments in line with their effects. */
    @Inject(method = "onEffectAdded", at = @At("TAIL"))
    private void great_green_expansion$fadedEyesOnAdd(
            MobEffectInstance effect, @Nullable Entity source, CallbackInfo ci) {
        great_green_expansion$syncFadedEyes();
    }

    @Inject(method = "onEffectUpdated", at = @At("TAIL"))
    private void great_green_expansion$fadedEyesOnUpdate(
            MobEffectInstance effect, boolean doRefreshAttributes,
            @Nullable Entity source, CallbackInfo ci) {
        great_green_expansion$syncFadedEyes();
    }

    @Inject(method = "onEffectsRemoved", at = @At("TAIL"))
    private void great_green_expansion$fadedEyesOnRemove(Collection<MobEffectInstance> effects, CallbackInfo ci) {
        great_green_expansion$syncFadedEyes();
    }

    /**
     * Recomputed after loading so the attachments agree with the effects restored from save data.
     */
    @Inject(method = "readAdditionalSaveData", at = @At("TAIL"))
    private void great_green_expansion$fadedEyesOnLoad(ValueInput input, CallbackInfo ci) {
        great_green_expansion$syncFadedEyes();
    }

    @Unique
    private void great_green_expansion$syncFadedEyes() {
        // Only Mob instances carry these attachments; players and other living entities are
        // skipped.
        if (!((Object) this instanceof Mob mob)) return;
        // The level may not be set yet.
        if (mob.level() == null || mob.level().isClientSide()) return;
        // Laced implies faded eyes: a mob with only LACED gets both attachments, one with only
        // FADED gets faded eyes alone, and one with neither loses both.
        boolean laced = mob.hasEffect(GreatGreenExpansionModMobEffects.LACED);
        great_green_expansion$syncFlag(mob,
                GreatGreenExpansionModAttachments.FADED_EYES,
                laced || mob.hasEffect(GreatGreenExpansionModMobEffects.FADED));
        great_green_expansion$syncFlag(mob,
                GreatGreenExpansionModAttachments.LACED_DROOL,
                laced);
    }

    @Unique
    private static void great_green_expansion$syncFlag(Mob mob, AttachmentType<Boolean> type, boolean on) {
        // Removing the attachment rather than storing false means its presence alone is the flag.
        if (on == mob.hasAttached(type)) return; // unchanged: no write
        if (on) mob.setAttached(type, Boolean.TRUE);
        else mob.removeAttached(type);
    }

    // A faded mob can't attack.
    @Inject(method = "canAttack(Lnet/minecraft/world/entity/LivingEntity;)Z",
            at = @At("HEAD"), cancellable = true)
    private void great_green_expansion$fadedMobsCannotAttack(LivingEntity target, CallbackInfoReturnable<Boolean> cir) {
        // Only Mob instances are checked, so a non-mob living entity under FADED keeps vanilla's
        // answer.
        if ((Object) this instanceof Mob mob && mob.hasEffect(GreatGreenExpansionModMobEffects.FADED)) {
            cir.setReturnValue(false);
        }
    }

    // Faded never applies to the Ender Dragon, and applies to the Wither and Warden
    // only when `allowBossesFaded` is on in the server config.
    @Inject(method = "canBeAffected", at = @At("HEAD"), cancellable = true)
    private void great_green_expansion$bossesCannotBeFaded(
            MobEffectInstance effectInstance, CallbackInfoReturnable<Boolean> cir) {
        // Any effect other than FADED falls through to vanilla's check untouched.
        if (effectInstance.getEffect() != GreatGreenExpansionModMobEffects.FADED) return;
        if ((Object) this instanceof EnderDragon) {
            cir.setReturnValue(false);
        } else if (((Object) this instanceof WitherBoss || (Object) this instanceof Warden)
                && !GreatGreenExpansionServerConfig.allowBossesFaded) {
            cir.setReturnValue(false);
        }
    }
}
