/*
 * Just before the third-person item layer submits an arm's item, checks whether that arm is the
 * one the render state names as smoking. If it is, BurnSmokeCapture.thirdPerson gets the smoker
 * id, the item's render state, the stack and the pose stack as they stand at that moment. The
 * other arm passes by untouched.
 */
package dev.brileto.greatgreenexpansion.mixin;

import com.mojang.blaze3d.vertex.PoseStack;

import dev.brileto.greatgreenexpansion.client.BurnSmokeCapture;
import dev.brileto.greatgreenexpansion.client.BurnSmokeState;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.layers.ItemInHandLayer;
import net.minecraft.client.renderer.entity.state.ArmedEntityRenderState;
import net.minecraft.client.renderer.item.ItemStackRenderState;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Records the third-person burn tip of the arm the state marks as smoking, in the pose the item is drawn with.
 */
@Mixin(ItemInHandLayer.class)
public abstract class ItemInHandLayerMixin {

    /**
     * Injecting at the INVOKE of ItemStackRenderState.submit places this call after whatever
     * transforms submitArmWithItem applies before drawing, so the pose stack holds the matrix the
     * item is drawn with. The vanilla submit still runs afterwards.
     */
    @Inject(method = "submitArmWithItem(Lnet/minecraft/client/renderer/entity/state/ArmedEntityRenderState;Lnet/minecraft/client/renderer/item/ItemStackRenderState;Lnet/minecraft/world/item/ItemStack;Lnet/minecraft/world/entity/HumanoidArm;Lcom/mojang/blaze3d/vertex/PoseStack;Lnet/minecraft/client/renderer/SubmitNodeCollector;I)V",
            at = @At(value = "INVOKE", target = "Lnet/minecraft/client/renderer/item/ItemStackRenderState;submit(Lcom/mojang/blaze3d/vertex/PoseStack;Lnet/minecraft/client/renderer/SubmitNodeCollector;III)V"))
    private void great_green_expansion$thirdPersonTip(ArmedEntityRenderState state, ItemStackRenderState item, ItemStack stack, HumanoidArm arm,
            PoseStack poseStack, SubmitNodeCollector collector, int lightCoords, CallbackInfo ci) {
        // The cast throws ClassCastException for any armed state that does not implement
        // BurnSmokeState, so every ArmedEntityRenderState must carry that interface.
        BurnSmokeState smoke = (BurnSmokeState) state;
        // The smoke arm is null when nobody smokes, so it never matches then.
        if (smoke.great_green_expansion$smokeArm() == arm) {
            // Reached at most once per call, for the matching arm only.
            BurnSmokeCapture.thirdPerson(smoke.great_green_expansion$smokerId(), item, stack, poseStack);
        }
    }
}
