// Stand-in for Minecraft's net.minecraft.client.renderer.entity.AbstractMinecartRenderer.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;
import net.minecraft.client.model.MinecartModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.state.MinecartRenderState;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.vehicle.minecart.AbstractMinecart;
import net.minecraft.world.level.block.state.BlockState;

public abstract class AbstractMinecartRenderer<T extends AbstractMinecart, S extends MinecartRenderState> extends EntityRenderer<T, S> {
    private static final Identifier TEXTURE = Identifier.withDefaultNamespace("textures/entity/minecart.png");
    protected final MinecartModel model;

    protected AbstractMinecartRenderer(EntityRendererProvider.Context context, ModelLayerLocation layer) {
        super(context);
        this.model = new MinecartModel(context.bakeLayer(layer));
    }

    @Override
    public void extractRenderState(T cart, S state, float partialTicks) {
        super.extractRenderState(cart, state, partialTicks);
        state.yRot = cart.getYRot(partialTicks);
        state.xRot = cart.getXRot(partialTicks);
        // Takes the cart's default block, whereas the game takes its current display block and
        // offset, so a custom block is not shown.
        state.displayBlockState = cart.getDefaultDisplayBlockState();
    }

    @Override
    public void submit(S state, PoseStack poseStack, SubmitNodeCollector collector, CameraRenderState camera) {
        // Leaves out the game's rail-following offset and the wobble after the cart is hit.
        poseStack.pushPose();
        poseStack.rotate(Axis.YP.rotationDegrees(180.0F - state.yRot));
        poseStack.rotate(Axis.ZP.rotationDegrees(-state.xRot));
        if (state.displayBlockState != null) {
            poseStack.pushPose();
            poseStack.scale(0.75F, 0.75F, 0.75F);
            poseStack.translate(-0.5F, 0.375F, 0.5F);
            submitMinecartContents(state, state.displayBlockState, poseStack, collector, state.lightCoords);
            poseStack.popPose();
        }
        poseStack.scale(-1.0F, -1.0F, 1.0F);
        collector.submitModel(model, state, poseStack, RenderTypes.entitySolid(TEXTURE), state.lightCoords, OverlayTexture.NO_OVERLAY, state.outlineColor);
        poseStack.popPose();
    }

    protected void submitMinecartContents(S state, BlockState blockState, PoseStack poseStack, SubmitNodeCollector collector, int lightCoords) {
        collector.submit("block", blockState, poseStack, null, lightCoords, OverlayTexture.NO_OVERLAY, -1);
    }
}
