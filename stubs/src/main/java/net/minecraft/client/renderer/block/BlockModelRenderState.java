// Stand-in for Minecraft's net.minecraft.client.renderer.block.BlockModelRenderState.
package net.minecraft.client.renderer.block;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.world.level.block.state.BlockState;
import org.jspecify.annotations.Nullable;

public class BlockModelRenderState {
    public @Nullable BlockState blockState;

    public void clear() {
        blockState = null;
    }

    public boolean isEmpty() {
        return blockState == null;
    }

    public void submit(PoseStack poseStack, SubmitNodeCollector collector, int lightCoords, int overlayCoords, int outlineColor) {
        if (blockState != null) collector.submit("block", blockState, poseStack, null, lightCoords, overlayCoords, -1);
    }
}
