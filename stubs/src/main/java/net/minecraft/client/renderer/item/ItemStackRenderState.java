// Stand-in for Minecraft's net.minecraft.client.renderer.item.ItemStackRenderState.
package net.minecraft.client.renderer.item;

import com.mojang.blaze3d.vertex.PoseStack;
import java.util.Arrays;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemDisplayContext;
import org.joml.Matrix4f;
import org.jspecify.annotations.Nullable;

public class ItemStackRenderState {
    public ItemDisplayContext displayContext = ItemDisplayContext.NONE;
    private int activeLayerCount;
    private LayerRenderState[] layers = {new LayerRenderState()};

    public void clear() {
        displayContext = ItemDisplayContext.NONE;
        activeLayerCount = 0;
    }

    public boolean isEmpty() {
        return activeLayerCount == 0;
    }

    public LayerRenderState newLayer() {
        if (activeLayerCount == layers.length) {
            layers = Arrays.copyOf(layers, activeLayerCount * 2);
            for (int i = activeLayerCount; i < layers.length; i++) layers[i] = new LayerRenderState();
        }
        LayerRenderState layer = layers[activeLayerCount++];
        layer.model = null;
        layer.transform.identity();
        return layer;
    }

    public void submit(PoseStack poseStack, SubmitNodeCollector collector, int lightCoords, int overlayCoords, int outlineColor) {
        for (int i = 0; i < activeLayerCount; i++) {
            poseStack.pushPose();
            layers[i].applyTransform(poseStack.last());
            collector.submit("item", layers[i].model, poseStack, null, lightCoords, overlayCoords, -1);
            poseStack.popPose();
        }
    }

    public class LayerRenderState {
        public @Nullable Identifier model;
        public final Matrix4f transform = new Matrix4f();

        public void applyTransform(PoseStack.Pose pose) {
            pose.pose().mul(transform);
        }
    }
}
