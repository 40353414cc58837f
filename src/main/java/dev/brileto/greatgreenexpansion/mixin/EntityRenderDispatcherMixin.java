/*
 * Starts a burn-smoke capture when the dispatcher begins submitting an entity whose render state
 * names a smoker. The smoker id, the pose stack's current matrix and the x, y, z passed to submit
 * go to BurnSmokeCapture.beginEntity. The item-in-hand mixins then hand BurnSmokeCapture the pose
 * of the item being drawn.
 */
package dev.brileto.greatgreenexpansion.mixin;

import com.mojang.blaze3d.vertex.PoseStack;

import dev.brileto.greatgreenexpansion.client.BurnSmokeCapture;
import dev.brileto.greatgreenexpansion.client.BurnSmokeState;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.client.renderer.state.level.CameraRenderState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Gives BurnSmokeCapture the pose a smoking entity is submitted from, before its own offset.
 */
@Mixin(EntityRenderDispatcher.class)
public abstract class EntityRenderDispatcherMixin {

    /**
     * HEAD means the matrix is read before any of submit's own body has run, so nothing this call
     * pushes onto the pose stack is in it yet.
     */
    @Inject(method = "submit(Lnet/minecraft/client/renderer/entity/state/EntityRenderState;Lnet/minecraft/client/renderer/state/level/CameraRenderState;DDDLcom/mojang/blaze3d/vertex/PoseStack;Lnet/minecraft/client/renderer/SubmitNodeCollector;)V",
            at = @At("HEAD"))
    private void great_green_expansion$beginSmoker(EntityRenderState state, CameraRenderState camera, double x, double y, double z,
            PoseStack poseStack, SubmitNodeCollector collector, CallbackInfo ci) {
        // Only armed states carry a smoker, and -1 means none.
        if (state instanceof BurnSmokeState smoke && smoke.great_green_expansion$smokerId() != -1) {
            // A state that is not a BurnSmokeState, or whose id is -1, never reaches this call, so
            // no capture begins for it.
            BurnSmokeCapture.beginEntity(smoke.great_green_expansion$smokerId(), poseStack.last().pose(), x, y, z);
        }
    }
}
