package dev.brileto.greatgreenexpansion.mixin;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.item.ItemStackRenderState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

/**
 * Lets a renderer with its own submit path apply an item layer's transform to a pose.
 */
@Mixin(ItemStackRenderState.LayerRenderState.class)
public interface LayerRenderStateInvoker {

    /**
     * Returns nothing, so the transform is applied to the pose passed in. Pass a pose scoped to
     * this layer.
     */
    @Invoker("applyTransform")
    void great_green_expansion$applyTransform(PoseStack.Pose pose);
}
