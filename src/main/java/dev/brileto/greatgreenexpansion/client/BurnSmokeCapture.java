package dev.brileto.greatgreenexpansion.client;

import com.mojang.blaze3d.vertex.PoseStack;

import dev.brileto.greatgreenexpansion.item.BurnSmokeTracker;
import dev.brileto.greatgreenexpansion.mixin.ItemStackRenderStateAccessor;
import dev.brileto.greatgreenexpansion.mixin.LayerRenderStateInvoker;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.item.ItemStackRenderState;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;

import org.joml.Matrix4f;
import org.joml.Matrix4fc;
import org.joml.Quaternionf;
import org.joml.Vector3f;
import org.joml.Vector3fc;
import org.jspecify.annotations.Nullable;

/** Captures the rendered position of a burn item's tip and passes it to
 *  BurnSmokeTracker as an offset relative to the entity holding it. */
public final class BurnSmokeCapture {
    private BurnSmokeCapture() {}

    // Inverse of the pose of the entity currently being rendered.
    private static final Matrix4f ENTITY_FRAME_INV = new Matrix4f();
    /**
     * Stays -1 until beginEntity runs; thirdPerson ignores every other entity id, so the tip is
     * always mapped with the inverse pose of the entity it was drawn for.
     */
    private static int frameEntity = -1;

    // First-person: the base pose the hands are rendered from, and its inverse.
    private static final Matrix4f HANDS_BASE = new Matrix4f();
    /**
     * Scratch matrix overwritten on every firstPerson call instead of allocating a new one.
     */
    private static final Matrix4f HANDS_BASE_INV = new Matrix4f();

    /** Stores the inverse pose of the entity about to be rendered. */
    public static void beginEntity(int entityId, Matrix4fc pose, double camX, double camY, double camZ) {
        // The camera offset is applied before inverting, and invertAffine assumes the pose has no
        // projective part.
        ENTITY_FRAME_INV.set(pose).translate((float)camX, (float)camY, (float)camZ).invertAffine();
        frameEntity = entityId;
    }

    /** Stores the base pose the first-person hands are rendered from. */
    public static void beginHands(Matrix4fc pose) {
        HANDS_BASE.set(pose);
    }

    /** Records the tip of a burn item held by the entity currently being rendered. */
    public static void thirdPerson(int entityId, ItemStackRenderState item, ItemStack stack, PoseStack poseStack) {
        // Only the entity whose pose was captured in beginEntity.
        if (entityId != frameEntity) {
            return;
        }
        // The local player in first person is handled by firstPerson.
        var mc = Minecraft.getInstance();
        if (mc.player != null && entityId == mc.player.getId()
                && mc.options.getCameraType().isFirstPerson()) {
            return;
        }
        // Falls back to 0 ticks when the id has no living entity in the level, which selects the
        // state's resting cap.
        int usedTicks = mc.level != null && mc.level.getEntity(entityId) instanceof LivingEntity mob
            ? mob.getTicksUsingItem() : 0;
        Vector3f p = drawnTip(item, stack, usedTicks, poseStack);
        if (p == null) {
            return;
        }
        ENTITY_FRAME_INV.transformPosition(p);
        BurnSmokeTracker.record(entityId, p.x, p.y, p.z);
    }

    /** Records the tip of the burn item the local player is using, as drawn in first person. */
    public static void firstPerson(LivingEntity mob, ItemStackRenderState item, ItemStack stack,
                                   ItemDisplayContext type, PoseStack poseStack) {
        var mc = Minecraft.getInstance();
        if (mob != mc.player || !mob.isUsingItem() || !BurnTips.isBurnItem(stack)) {
            return;
        }
        // Only the hand that is using the item.
        HumanoidArm useArm = mob.getUsedItemHand() == InteractionHand.MAIN_HAND
            ? mob.getMainArm() : mob.getMainArm().getOpposite();
        // The display context's hand must be the using arm; otherwise the item in the other hand
        // would also be recorded.
        if (type.leftHand() != (useArm == HumanoidArm.LEFT)) {
            return;
        }
        Vector3f v = drawnTip(item, stack, mob.getTicksUsingItem(), poseStack);
        if (v == null) {
            return;
        }
        // The inverse is taken from whatever HANDS_BASE holds, so beginHands has to run before
        // this in the same frame.
        HANDS_BASE.invertAffine(HANDS_BASE_INV).transformPosition(v);
        Camera camera = mc.gameRenderer.mainCamera();
        Quaternionf rotation = camera.rotation();
        // Scale x and y by the ratio of the current FOV to 70 degrees, then rotate into world space.
        float fovScale = (float) (Math.tan(Math.toRadians(camera.getFov()) * 0.5) / Math.tan(Math.toRadians(70.0) * 0.5));
        v.x *= fovScale;
        v.y *= fovScale;
        rotation.transform(v);
        // Offset from the camera, made relative to the player's interpolated position.
        Vec3 cam = camera.position();
        // Interpolated position, so the offset matches where the player is drawn this frame.
        Vec3 at = mob.getPosition(mc.getDeltaTracker().getGameTimeDeltaPartialTick(false));
        BurnSmokeTracker.record(mob.getId(), cam.x + v.x - at.x, cam.y + v.y - at.y, cam.z + v.z - at.z);
    }

    /** The drawn tip in the pose stack's space, using the first layer's transform.
     *  Null for items without a tip or with no active layers. */
    private static @Nullable Vector3f drawnTip(
            ItemStackRenderState item, ItemStack stack, int usedTicks, PoseStack poseStack) {
        Vector3fc tip = BurnTips.tipFor(stack, usedTicks);
        if (tip == null) {
            return null;
        }
        var state = (ItemStackRenderStateAccessor) item;
        if (state.great_green_expansion$activeLayerCount() < 1) {
            return null;
        }
        // A copy, so applying the layer transform leaves the pose stack used for drawing
        // unchanged.
        PoseStack.Pose pose = poseStack.last().copy();
        // Only the first layer's transform is applied, even when more layers are active.
        var layer = state.great_green_expansion$layers()[0];
        ((LayerRenderStateInvoker)layer).great_green_expansion$applyTransform(pose);
        return pose.pose().transformPosition(tip, new Vector3f());
    }
}
