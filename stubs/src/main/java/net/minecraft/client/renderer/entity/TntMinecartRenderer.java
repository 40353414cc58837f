// Stand-in for Minecraft's net.minecraft.client.renderer.entity.TntMinecartRenderer.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.world.level.block.state.BlockState;

public final class TntMinecartRenderer {
    private TntMinecartRenderer() {
    }

    public static void submitWhiteSolidBlock(BlockState blockState, PoseStack poseStack, SubmitNodeCollector collector, int lightCoords, boolean white, int outlineColor) {
        // Ignores outlineColor, which Minecraft's method passes on when submitting the block.
        collector.submit("block", blockState, poseStack, null, lightCoords, white ? OverlayTexture.pack(OverlayTexture.u(1.0F), 10) : OverlayTexture.NO_OVERLAY, -1);
    }
}
