// Stand-in for Minecraft's net.minecraft.client.renderer.entity.TntRenderer.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.state.TntRenderState;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.world.entity.item.PrimedTnt;

public class TntRenderer extends EntityRenderer<PrimedTnt, TntRenderState> {
    public TntRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public TntRenderState createRenderState() {
        return new TntRenderState();
    }

    @Override
    public void extractRenderState(PrimedTnt entity, TntRenderState state, float partialTicks) {
        super.extractRenderState(entity, state, partialTicks);
        state.fuseRemainingInTicks = entity.getFuse() - partialTicks + 1.0F;
        state.blockState = entity.getBlockState();
    }

    @Override
    public void submit(TntRenderState state, PoseStack poseStack, SubmitNodeCollector collector, CameraRenderState camera) {
        if (state.blockState == null) return;
        poseStack.pushPose();
        // Minecraft also enlarges the block over the fuse's last ten ticks and rotates it; this
        // stub only shifts it half a block.
        poseStack.translate(-0.5F, 0.0F, -0.5F);
        boolean flash = (int) state.fuseRemainingInTicks / 5 % 2 == 0;
        collector.submit("block", state.blockState, poseStack, null, state.lightCoords, OverlayTexture.pack(OverlayTexture.u(flash ? 1.0F : 0.0F), 10), -1);
        poseStack.popPose();
    }
}
