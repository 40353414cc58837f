/*
 * Draws up to four hookah hoses as textured tubes. extractRenderState fills one Rope per port
 * slot: a pipe docked on the block hangs between the port and its cap, a pipe held by the slot's
 * recorded holder runs from the port to the cap at that player's hand, and any other slot is
 * marked inactive. submit queues custom geometry for each active rope, and drawTube samples a
 * sagging curve, builds a side/up frame at each sample and emits four quads per segment.
 * shouldRender widens its culling box whenever any slot has a holder.
 */
package dev.brileto.greatgreenexpansion.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import dev.brileto.greatgreenexpansion.block.HookahBlock;
import dev.brileto.greatgreenexpansion.block.entity.HookahBlockEntity;
import dev.brileto.greatgreenexpansion.client.HookahHoseHold;
import dev.brileto.greatgreenexpansion.init.GreatGreenExpansionModDataComponents;
import dev.brileto.greatgreenexpansion.item.HookahTubePipeItem;

import java.util.UUID;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.state.BlockEntityRenderState;
import net.minecraft.client.renderer.feature.ModelFeatureRenderer;
import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.Identifier;
import net.minecraft.util.LightCoordsUtil;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3f;
import org.jspecify.annotations.Nullable;

/**
 * Draws the hose from each hookah port either to its docked cap on the block
 * or, while a player holds the pipe, to the cap position at their hand.
 */
@Environment(EnvType.CLIENT)
public class HookahRenderer implements BlockEntityRenderer<HookahBlockEntity, HookahRenderer.State> {
    private static final Identifier TEXTURE =
            Identifier.parse("great_green_expansion:textures/entities/hookah_hose.png");
    private static final RenderType RENDER_TYPE = RenderTypes.entitySolid(TEXTURE);

    /**
     * Each cross-section corner lies RADIUS from the centreline, giving a square tube about 0.044
     * blocks across corner to corner.
     */
    private static final float RADIUS = 0.022f;
    private static final int SEGMENTS_DOCKED = 10;
    /**
     * Held hoses get more segments than docked ones because their span and sag can be much larger.
     */
    private static final int SEGMENTS_HELD = 28;

    /**
     * Per-slot hose data for one frame; the fields stay set between frames, so every slot is
     * rewritten on each extract.
     */
    public static class Rope {
        boolean active;
        boolean docked;
        /** Block coords, relative to the hookah. */
        Vec3 start = Vec3.ZERO;
        Vec3 end = Vec3.ZERO;
        int startLight;
        int endLight;
    }

    public static class State extends BlockEntityRenderState {
        /**
         * One rope per port slot, indexed like HookahBlock.PORT, CAP, PIPES and the block entity's
         * holder slots.
         */
        final Rope[] ropes = {new Rope(), new Rope(), new Rope(), new Rope()};
    }

    @Override
    public State createRenderState() {
        return new State();
    }

    @Override
    public void extractRenderState(HookahBlockEntity hookah, State state, float tickProgress,
                                   Vec3 cameraPosition, ModelFeatureRenderer.@Nullable CrumblingOverlay breakProgress) {
        BlockEntityRenderer.super.extractRenderState(hookah, state, tickProgress, cameraPosition, breakProgress);
        Level level = hookah.getLevel();
        BlockState blockState = hookah.getBlockState();
        BlockPos hookahPos = hookah.getBlockPos();
        // Every rope is deactivated so nothing from an earlier frame is drawn for a missing or
        // replaced block.
        if (level == null || !(blockState.getBlock() instanceof HookahBlock)) {
            for (Rope rope : state.ropes) {
                rope.active = false;
            }
            return;
        }

        Direction facing = blockState.getValue(HookahBlock.FACING);
        Vec3 blockOrigin = Vec3.atLowerCornerOf(hookahPos);

        for (int slot = 0; slot < 4; slot++) {
            Rope rope = state.ropes[slot];
            // PORT positions are in sixteenths; they are rotated to the block's facing and scaled
            // into block units.
            rope.start = HookahBlock.toWorld(HookahBlock.PORT[slot], facing).scale(1.0 / 16.0);
            // The port end sits on the hookah, so it takes the block's own light.
            rope.startLight = state.lightCoords;

            // Pipe docked on the block: hang the hose from port to cap.
            if (blockState.getValue(HookahBlock.PIPES[slot])) {
                rope.end = HookahBlock.toWorld(HookahBlock.CAP[slot], facing).scale(1.0 / 16.0);
                rope.endLight = state.lightCoords;
                rope.docked = true;
                rope.active = true;
                continue;
            }

            // A slot counts as held only if its holder is a player present in this level and still
            // has a pipe bound to this hookah and slot in either hand; main hand is checked first.
            UUID holderId = hookah.holder(slot);
            Player holder = holderId == null ? null : level.getPlayerByUUID(holderId);
            InteractionHand hand = holder == null ? null : handHolding(holder, slot, hookahPos);
            if (hand == null) {
                // Nobody has this slot's pipe in hand: nothing to draw.
                rope.active = false;
                continue;
            }

            Vec3 cap = HookahHoseHold.capPosition(holder, hand, tickProgress);
            // Subtracting the block origin moves the world-space cap into the same block-relative
            // frame as the start point.
            rope.end = cap.subtract(blockOrigin);
            // The held end is lit by the block the cap is in, so a hose carried into shade darkens
            // toward the hand.
            rope.endLight = LightCoordsUtil.getLightCoords(level, BlockPos.containing(cap));
            rope.docked = false;
            rope.active = true;
        }
    }

    private static @Nullable InteractionHand handHolding(Player player, int slot, BlockPos hookahPos) {
        if (isHose(player.getMainHandItem(), slot, hookahPos)) return InteractionHand.MAIN_HAND;
        if (isHose(player.getOffhandItem(), slot, hookahPos)) return InteractionHand.OFF_HAND;
        return null;
    }

    private static boolean isHose(ItemStack stack, int slot, BlockPos hookahPos) {
        // Both components must match; a stack with no slot component falls back to −1, which
        // matches none of slots 0 to 3.
        return stack.getItem() instanceof HookahTubePipeItem
                && hookahPos.equals(stack.get(GreatGreenExpansionModDataComponents.HOOKAH_POS))
                && stack.getOrDefault(GreatGreenExpansionModDataComponents.HOOKAH_SLOT, -1) == slot;
    }

    @Override
    public void submit(State state, PoseStack poseStack, SubmitNodeCollector nodeCollector,
                       CameraRenderState cameraRenderState) {
        for (Rope rope : state.ropes) {
            if (rope.active) {
                // The lambda keeps a reference to the rope and reads its fields when the collector
                // invokes it.
                nodeCollector.submitCustomGeometry(poseStack, RENDER_TYPE,
                        (pose, buffer) -> drawTube(pose, buffer, rope));
            }
        }
    }

    /** Point along the hose at parameter p, with a parabolic sag mid-span. */
    private static Vec3 pointAt(Rope rope, double p, double sag) {
        Vec3 span = rope.end.subtract(rope.start);
        // The sag term 4p(1 − p) is 0 at both ends and 1 at p = 0.5, so the middle dips exactly
        // sag below the straight line, e.g. 0.2 blocks for a docked hose.
        return rope.start.add(span.x * p, span.y * p - sag * 4 * p * (1 - p), span.z * p);
    }

    private static void drawTube(PoseStack.Pose pose, VertexConsumer buffer, Rope rope) {
        double length = rope.end.distanceTo(rope.start);
        // A near-zero span is skipped, since its tangents would come from normalising a zero
        // vector.
        if (length < 1.0e-4) {
            return;
        }
        // Docked: fixed sag. Held: sag grows with the span length.
        double sag = rope.docked ? 0.2 : 0.08 + 0.09 * length;
        int segments = rope.docked ? SEGMENTS_DOCKED : SEGMENTS_HELD;
        Vec3[] points = new Vec3[segments + 1];
        for (int i = 0; i <= segments; i++) {
            points[i] = pointAt(rope, i / (double) segments, sag);
        }

        // Side/up frame at each point, built from the local tangent.
        Vector3f[] side = new Vector3f[segments + 1];
        Vector3f[] up = new Vector3f[segments + 1];
        for (int i = 0; i <= segments; i++) {
            // Clamping the neighbour indices gives one-sided differences at the two ends of the
            // hose.
            Vec3 before = points[Math.max(0, i - 1)];
            Vec3 after = points[Math.min(segments, i + 1)];
            Vector3f tangent = new Vector3f((float) (after.x - before.x), (float) (after.y - before.y), (float) (after.z - before.z)).normalize();
            // The reference switches to the X axis when the tangent is nearly vertical, where a
            // cross product with Y would shrink toward zero.
            Vector3f reference = Math.abs(tangent.y) > 0.95f ? new Vector3f(1, 0, 0) : new Vector3f(0, 1, 0);
            Vector3f s = new Vector3f(tangent).cross(reference).normalize();
            side[i] = s;
            // Side, up and tangent are mutually perpendicular, so side and up span the tube's
            // cross-section at that point.
            up[i] = new Vector3f(s).cross(tangent).normalize();
        }

        for (int i = 0; i < segments; i++) {
            float p0 = i / (float) segments;
            float p1 = (i + 1) / (float) segments;
            int light0 = lerpLight(rope, p0);
            int light1 = lerpLight(rope, p1);
            // Alternating white and light grey per segment bands the hose along its length.
            int color = (i % 2 == 0) ? 0xFFFFFFFF : 0xFFC8C8C8;
            // V advances 8 units per block of straight-line length, so texture density does not
            // depend on the segment count.
            float v0 = p0 * (float) length * 8f;
            float v1 = p1 * (float) length * 8f;
            for (int f = 0; f < 4; f++) {
                // Face f joins corners f and f + 1; corner masks with 3, so face 3 wraps back to
                // corner 0 and closes the tube.
                Vector3f c0a = corner(side[i], up[i], f);
                Vector3f c0b = corner(side[i], up[i], f + 1);
                Vector3f c1a = corner(side[i + 1], up[i + 1], f);
                Vector3f c1b = corner(side[i + 1], up[i + 1], f + 1);
                // The sum of a face's two corner offsets points outward through the middle of that
                // face.
                Vector3f normal = new Vector3f(c0a).add(c0b).normalize();
                vertex(buffer, pose, points[i], c0a, 0.25f * f, v0, color, light0, normal);
                vertex(buffer, pose, points[i + 1], c1a, 0.25f * f, v1, color, light1, normal);
                vertex(buffer, pose, points[i + 1], c1b, 0.25f * (f + 1), v1, color, light1, normal);
                vertex(buffer, pose, points[i], c0b, 0.25f * (f + 1), v0, color, light0, normal);
            }
        }
    }

    private static Vector3f corner(Vector3f side, Vector3f up, int f) {
        return switch (f & 3) {
            case 0 -> new Vector3f(side).mul(RADIUS);
            case 1 -> new Vector3f(up).mul(RADIUS);
            case 2 -> new Vector3f(side).mul(-RADIUS);
            default -> new Vector3f(up).mul(-RADIUS);
        };
    }

    private static void vertex(VertexConsumer buffer, PoseStack.Pose pose, Vec3 base, Vector3f offset,
                               float u, float v, int color, int light, Vector3f normal) {
        buffer.addVertex(pose, (float) base.x + offset.x, (float) base.y + offset.y, (float) base.z + offset.z)
                .setColor(color)
                .setUv(u, v)
                .setOverlay(OverlayTexture.NO_OVERLAY)
                .setLight(light)
                .setNormal(pose, normal.x, normal.y, normal.z);
    }

    /** Interpolates block and sky light between the two ends. */
    private static int lerpLight(Rope rope, float p) {
        // Block and sky light are unpacked, blended separately, truncated to whole levels and
        // repacked.
        int block = (int) Mth.lerp(p, LightCoordsUtil.block(rope.startLight), LightCoordsUtil.block(rope.endLight));
        int sky = (int) Mth.lerp(p, LightCoordsUtil.sky(rope.startLight), LightCoordsUtil.sky(rope.endLight));
        return LightCoordsUtil.pack(block, sky);
    }

    public boolean shouldRenderOffScreen() {
        return true;
    }

    @Override
    public boolean shouldRender(HookahBlockEntity hookah, Vec3 cameraPosition) {
        if (!BlockEntityRenderer.super.shouldRender(hookah, cameraPosition)) {
            return false;
        }
        // The box starts as the hookah's own block, which covers docked hoses.
        AABB bounds = new AABB(hookah.getBlockPos());
        for (int slot = 0; slot < 4; slot++) {
            if (hookah.holder(slot) != null) {
                // A held hose can reach well beyond the block.
                bounds = bounds.inflate(8.0);
                break;
            }
        }
        return Minecraft.getInstance().gameRenderer.mainCamera().getCullFrustum().isVisible(bounds);
    }
}
