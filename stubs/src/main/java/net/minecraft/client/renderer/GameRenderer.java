// Stand-in for Minecraft's net.minecraft.client.renderer.GameRenderer.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import java.util.List;
import net.minecraft.client.Camera;
import net.minecraft.client.CameraType;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderDispatcher;
import net.minecraft.client.renderer.blockentity.state.BlockEntityRenderState;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.entity.BlockEntity;
import org.joml.Quaternionf;
import org.jspecify.annotations.Nullable;

/**
 * Collects one frame's entity, block entity and hand submissions instead of drawing, and renders
 * no terrain, sky, particles, GUI or post effects, unlike Minecraft's renderer.
 */
public class GameRenderer {
    private final Camera mainCamera = new Camera();
    public final ItemInHandRenderer itemInHandRenderer = new ItemInHandRenderer();
    public SubmitNodeCollector lastFrame = new SubmitNodeCollector();
    private @Nullable Identifier postEffectId;
    private boolean effectActive;

    public Camera mainCamera() {
        return mainCamera;
    }

    public @Nullable Identifier currentPostEffect() {
        return effectActive ? postEffectId : null;
    }

    // One frame: the level's entities and block entities, then the hands in first person, all into lastFrame.
    public void render(DeltaTracker deltaTracker, boolean advanceGameTime) {
        Minecraft mc = Minecraft.getInstance();
        Entity viewer = mc.getCameraEntity();
        lastFrame = new SubmitNodeCollector();
        if (mc.level == null || viewer == null) return;
        float partialTick = deltaTracker.getGameTimeDeltaPartialTick(false);
        CameraType cameraType = mc.options.getCameraType();
        mainCamera.setup(mc.level, viewer, !cameraType.isFirstPerson(), cameraType == CameraType.THIRD_PERSON_FRONT, partialTick);
        CameraRenderState camera = new CameraRenderState();
        camera.pos = mainCamera.position();
        PoseStack poseStack = new PoseStack();
        poseStack.rotate(new Quaternionf(mainCamera.rotation()).conjugate());
        EntityRenderDispatcher entities = mc.getEntityRenderDispatcher();
        for (Entity entity : List.copyOf(mc.level.entities)) {
            if (entity.isRemoved() || entity == viewer && cameraType.isFirstPerson()
                    || !entities.shouldRender(entity, mainCamera.getCullFrustum(), camera.pos.x, camera.pos.y, camera.pos.z)) continue;
            var state = entities.extractEntity(entity, partialTick);
            entities.submit(state, camera, state.x - camera.pos.x, state.y - camera.pos.y, state.z - camera.pos.z, poseStack, lastFrame);
        }
        BlockEntityRenderDispatcher blockEntities = mc.getBlockEntityRenderDispatcher();
        for (BlockEntity blockEntity : List.copyOf(mc.level.blockEntities.values())) {
            BlockEntityRenderState state = blockEntities.tryExtractRenderState(blockEntity, partialTick, camera, null);
            if (state != null) blockEntities.submit(state, poseStack, lastFrame, camera);
        }
        if (cameraType.isFirstPerson() && mc.player != null) {
            itemInHandRenderer.renderHandsWithItems(partialTick, new PoseStack(), lastFrame, mc.player, 0xF000F0);
        }
    }
}
