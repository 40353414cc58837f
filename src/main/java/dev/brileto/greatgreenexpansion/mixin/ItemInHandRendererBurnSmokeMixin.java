/*
 * Covers the first-person view in two steps. At the start of renderHandsWithItems, the hands' base
 * pose goes to BurnSmokeCapture.beginHands. Then the submit call inside renderItem is wrapped, so
 * that BurnSmokeCapture.firstPerson sees the entity, item state, stack, display context and final
 * pose just before each item is drawn.
 */
package dev.brileto.greatgreenexpansion.mixin;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;
import com.llamalad7.mixinextras.sugar.Local;
import com.mojang.blaze3d.vertex.PoseStack;

import dev.brileto.greatgreenexpansion.client.BurnSmokeCapture;

import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.ItemInHandRenderer;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.item.ItemStackRenderState;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Feeds BurnSmokeCapture the first-person hands' base pose and the drawn item of the using hand.
 */
@Mixin(ItemInHandRenderer.class)
public abstract class ItemInHandRendererBurnSmokeMixin {

    /**
     * HEAD reads the matrix before anything in renderHandsWithItems has changed the pose stack.
     */
    @Inject(method = "renderHandsWithItems(FLcom/mojang/blaze3d/vertex/PoseStack;Lnet/minecraft/client/renderer/SubmitNodeCollector;Lnet/minecraft/client/player/LocalPlayer;I)V",
            at = @At("HEAD"))
    private void great_green_expansion$handsBase(float frameInterp, PoseStack poseStack, SubmitNodeCollector collector, LocalPlayer player,
            int lightCoords, CallbackInfo ci) {
        // The matrix comes from the pose stack's top entry at this moment, giving the base that
        // the later per-item poses are built on.
        BurnSmokeCapture.beginHands(poseStack.last().pose());
    }

    @WrapOperation(method = "renderItem(Lnet/minecraft/world/entity/LivingEntity;Lnet/minecraft/world/item/ItemStack;Lnet/minecraft/world/item/ItemDisplayContext;Lcom/mojang/blaze3d/vertex/PoseStack;Lnet/minecraft/client/renderer/SubmitNodeCollector;I)V",
            at = @At(value = "INVOKE", target = "Lnet/minecraft/client/renderer/item/ItemStackRenderState;submit(Lcom/mojang/blaze3d/vertex/PoseStack;Lnet/minecraft/client/renderer/SubmitNodeCollector;III)V"))
    private void great_green_expansion$firstPersonTip(ItemStackRenderState item, PoseStack poseStack, SubmitNodeCollector collector, int lightCoords,
            int overlayCoords, int outlineColor, Operation<Void> original, @Local(argsOnly = true) LivingEntity mob,
            @Local(argsOnly = true) ItemStack stack, @Local(argsOnly = true) ItemDisplayContext type) {
        // Recorded before the original submit runs, so the pose stack holds exactly what the item
        // will be drawn with.
        BurnSmokeCapture.firstPerson(mob, item, stack, type, poseStack);
        // The wrapped operation replaces the call, so it must still be invoked with its arguments
        // unchanged, or the item would no longer be drawn.
        original.call(item, poseStack, collector, lightCoords, overlayCoords, outlineColor);
    }
}
