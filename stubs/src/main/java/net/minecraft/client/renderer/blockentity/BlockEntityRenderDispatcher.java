// Stand-in for Minecraft's net.minecraft.client.renderer.blockentity.BlockEntityRenderDispatcher.
package net.minecraft.client.renderer.blockentity;

import com.mojang.blaze3d.vertex.PoseStack;
import java.util.HashMap;
import java.util.Map;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.block.BlockModelResolver;
import net.minecraft.client.renderer.blockentity.state.BlockEntityRenderState;
import net.minecraft.client.renderer.feature.ModelFeatureRenderer;
import net.minecraft.client.renderer.item.ItemModelResolver;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import org.jspecify.annotations.Nullable;

public class BlockEntityRenderDispatcher {
    private final Map<BlockEntityType<?>, BlockEntityRenderer<?, ?>> renderers = new HashMap<>();

    /**
     * Renderers are built once here from the registered providers; the game rebuilds them on each
     * resource reload.
     */
    public BlockEntityRenderDispatcher() {
        BlockEntityRendererProvider.Context context = new BlockEntityRendererProvider.Context(new BlockModelResolver(), new ItemModelResolver());
        BlockEntityRenderers.PROVIDERS.forEach((type, provider) -> renderers.put(type, provider.create(context)));
    }

    @SuppressWarnings("unchecked")
    public <E extends BlockEntity, S extends BlockEntityRenderState> @Nullable S tryExtractRenderState(E blockEntity, float partialTicks,
            CameraRenderState camera, ModelFeatureRenderer.@Nullable CrumblingOverlay breakProgress) {
        BlockEntityRenderer<E, S> renderer = (BlockEntityRenderer<E, S>) renderers.get(blockEntity.getType());
        // Unlike the game, there is no check that the block entity has a level or a block state
        // valid for its type.
        if (renderer == null || !renderer.shouldRender(blockEntity, camera.pos)) return null;
        S state = renderer.createRenderState();
        renderer.extractRenderState(blockEntity, state, partialTicks, camera.pos, breakProgress);
        return state;
    }

    @SuppressWarnings("unchecked")
    public <S extends BlockEntityRenderState> void submit(S state, PoseStack poseStack, SubmitNodeCollector collector, CameraRenderState camera) {
        poseStack.pushPose();
        poseStack.translate((float) (state.blockPos.getX() - camera.pos.x), (float) (state.blockPos.getY() - camera.pos.y), (float) (state.blockPos.getZ() - camera.pos.z));
        ((BlockEntityRenderer<?, S>) renderers.get(state.blockEntityType)).submit(state, poseStack, collector, camera);
        poseStack.popPose();
    }
}
