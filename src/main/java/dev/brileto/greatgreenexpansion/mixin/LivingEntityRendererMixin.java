package dev.brileto.greatgreenexpansion.mixin;

import dev.brileto.greatgreenexpansion.client.FadedEyesState;
import dev.brileto.greatgreenexpansion.init.GreatGreenExpansionModAttachments;

import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;
import net.minecraft.world.entity.LivingEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Sets the render state's faded-eyes and drool flags from the entity's synced attachments.
 */
@Mixin(LivingEntityRenderer.class)
public abstract class LivingEntityRendererMixin {

    /**
     * Both flags are written on every extraction, so they clear as soon as the attachment goes.
     */
    @Inject(method = "extractRenderState(Lnet/minecraft/world/entity/LivingEntity;Lnet/minecraft/client/renderer/entity/state/LivingEntityRenderState;F)V",
            at = @At("TAIL"))
    private void great_green_expansion$fadedFlags(LivingEntity entity, LivingEntityRenderState state, float partialTicks, CallbackInfo ci) {
        FadedEyesState flags = (FadedEyesState) state;
        flags.great_green_expansion$setFadedEyes(entity.hasAttached(GreatGreenExpansionModAttachments.FADED_EYES));
        flags.great_green_expansion$setLacedDrool(entity.hasAttached(GreatGreenExpansionModAttachments.LACED_DROOL));
    }
}
