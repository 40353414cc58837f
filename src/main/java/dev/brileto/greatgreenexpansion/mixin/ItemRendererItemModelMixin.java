/*
 * Swaps the model for an item render by hooking method_23179 at its head and calling it again with
 * the model that ItemModelRuntime.resolve picks. Two hooks on method_23177 set
 * ItemModelRuntime.HOLDER on entry and remove it on return, so resolve can see the holding entity.
 * When the stack is empty or resolve gives null, the incoming model renders unchanged.
 */
package dev.brileto.greatgreenexpansion.mixin;

import dev.brileto.greatgreenexpansion.client.itemmodel.ItemModelDefinitions;
import dev.brileto.greatgreenexpansion.client.itemmodel.ItemModelRuntime;

import net.minecraft.class_1087;
import net.minecraft.class_1309;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_811;
import net.minecraft.class_918;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Item rendering: when {@link ItemModelRuntime} resolves a model for the stack and display context, the render
 * is re-run with that model and the original call is cancelled. A thread-local flag keeps the re-run from
 * being intercepted again.
 */
@Mixin(class_918.class)
public abstract class ItemRendererItemModelMixin {

    /**
     * Per-thread flag, false by default and true only while the swapped render runs.
     */
    @Unique
    private static final ThreadLocal<Boolean> great_green_expansion$swapping = ThreadLocal.withInitial(() -> false);

    /**
     * Shadowed so the hook can call the target's own method, and that call passes back through the
     * head hook.
     */
    @Shadow
    public abstract void method_23179(class_1799 stack, class_811 displayContext, boolean leftHand, class_4587 poseStack,
            class_4597 bufferSource, int light, int overlay, class_1087 model);

    @Inject(method = "method_23179(Lnet/minecraft/class_1799;Lnet/minecraft/class_811;ZLnet/minecraft/class_4587;Lnet/minecraft/class_4597;IILnet/minecraft/class_1087;)V",
            at = @At("HEAD"), cancellable = true)
    private void great_green_expansion$definitionModel(class_1799 stack, class_811 displayContext, boolean leftHand,
            class_4587 poseStack, class_4597 bufferSource, int light, int overlay, class_1087 model,
            CallbackInfo ci) {
        // Returning during the nested call keeps the swap from recursing without end; empty stacks
        // are never resolved.
        if (great_green_expansion$swapping.get() || stack.method_7960()) {
            return;
        }
        // HOLDER is null on this thread unless method_23177 or another hook has set it, so resolve
        // may receive no entity.
        class_1087 chosen = ItemModelRuntime.resolve(stack, displayContext, ItemModelRuntime.HOLDER.get());
        if (chosen == null) {
            return;
        }
        great_green_expansion$swapping.set(true);
        // The finally block resets the flag and clears ItemModelDefinitions.CURRENT even if
        // rendering throws, so later renders on this thread are still swapped.
        try {
            method_23179(stack, displayContext, leftHand, poseStack, bufferSource, light, overlay, chosen);
        } finally {
            great_green_expansion$swapping.set(false);
            ItemModelDefinitions.CURRENT.remove();
        }
        // Cancelling after the nested render keeps the original model from being drawn as well.
        ci.cancel();
    }

    // Track the entity holding the item while it renders so ItemModelRuntime can resolve against it.
    @Inject(method = "method_23177(Lnet/minecraft/class_1309;Lnet/minecraft/class_1799;Lnet/minecraft/class_811;ZLnet/minecraft/class_4587;Lnet/minecraft/class_4597;Lnet/minecraft/class_1937;III)V", at = @At("HEAD"))
    private void great_green_expansion$holderIn(class_1309 holder, class_1799 stack, class_811 displayContext, boolean leftHand,
            class_4587 poseStack, class_4597 bufferSource, class_1937 level, int light, int overlay, int seed, CallbackInfo ci) {
        ItemModelRuntime.HOLDER.set(holder);
    }

    @Inject(method = "method_23177(Lnet/minecraft/class_1309;Lnet/minecraft/class_1799;Lnet/minecraft/class_811;ZLnet/minecraft/class_4587;Lnet/minecraft/class_4597;Lnet/minecraft/class_1937;III)V", at = @At("RETURN"))
    private void great_green_expansion$holderOut(class_1309 holder, class_1799 stack, class_811 displayContext, boolean leftHand,
            class_4587 poseStack, class_4597 bufferSource, class_1937 level, int light, int overlay, int seed, CallbackInfo ci) {
        // Removing drops this thread's entry entirely, so the next get outside a render sees null.
        ItemModelRuntime.HOLDER.remove();
    }
}
