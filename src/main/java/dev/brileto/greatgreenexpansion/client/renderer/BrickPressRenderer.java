/*
 * Animates the brick press's ram and wheel as two separately resolved block models.
 * extractRenderState resolves the RAM and WHEEL parts in north orientation, records the facing yaw
 * and the light of the block above, and turns the press's animation tick count into a drop
 * fraction through the drop curve. submit then turns the whole assembly by that yaw, lowers the
 * ram by the drop times TRAVEL and spins the wheel about its pivot. The wheel angle comes from the
 * same drop fraction, so the two parts stay in step.
 */
package dev.brileto.greatgreenexpansion.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import dev.brileto.greatgreenexpansion.block.BrickPressBlock;
import dev.brileto.greatgreenexpansion.block.entity.BrickPressBlockEntity;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.block.BlockModelRenderState;
import net.minecraft.client.renderer.block.BlockModelResolver;
import net.minecraft.client.renderer.block.model.BlockDisplayContext;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.blockentity.state.BlockEntityRenderState;
import net.minecraft.client.renderer.feature.ModelFeatureRenderer;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.util.LightCoordsUtil;
import net.minecraft.util.Mth;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.jspecify.annotations.Nullable;

@Environment(EnvType.CLIENT)
public class BrickPressRenderer implements BlockEntityRenderer<BrickPressBlockEntity, BrickPressRenderer.State> {
    /**
     * One shared display context is reused for every model resolution.
     */
    private static final BlockDisplayContext CONTEXT = BlockDisplayContext.create();

    /** Ram travel at full drop, in blocks. */
    private static final float TRAVEL = 6.75f / 16f;
    /** Wheel turns over the whole drop. */
    private static final float WHEEL_TURNS = 2.0f;
    /** Rebound height after impact, as a fraction of travel. */
    private static final float RECOIL = 0.06f;
    /** Rebound duration in ticks. */
    private static final float SETTLE = 5.0f;

    /** Wheel pivot in block space, north orientation. */
    private static final float WHEEL_X = 0.221875f;
    private static final float WHEEL_Y = 11.0f / 16f;
    private static final float WHEEL_Z = 5.0f / 16f;

    private final BlockModelResolver blockModelResolver;

    public static class State extends BlockEntityRenderState {
        /**
         * Both part models are refilled by extractRenderState; an empty ram tells submit there is
         * nothing to draw.
         */
        final BlockModelRenderState ram = new BlockModelRenderState();
        final BlockModelRenderState wheel = new BlockModelRenderState();
        float yRot;
        /** 0 = top, 1 = bottom. */
        float drop;
        /**
         * Wheel angle in degrees, drop × WHEEL_TURNS × 360, so a full drop turns the wheel 720
         * degrees.
         */
        float wheelDeg;
        /** Light sampled from the block above. */
        int upperLight;
    }

    public BrickPressRenderer(BlockEntityRendererProvider.Context context) {
        this.blockModelResolver = context.blockModelResolver();
    }

    @Override
    public State createRenderState() {
        return new State();
    }

    @Override
    public void extractRenderState(BrickPressBlockEntity press, State state, float tickProgress,
                                   Vec3 cameraPosition, ModelFeatureRenderer.@Nullable CrumblingOverlay breakProgress) {
        BlockEntityRenderer.super.extractRenderState(press, state, tickProgress, cameraPosition, breakProgress);
        BlockState blockState = press.getBlockState();
        Level level = press.getLevel();
        // With no level or a replaced block, both models are cleared so submit returns early
        // instead of drawing stale parts.
        if (level == null || !(blockState.getBlock() instanceof BrickPressBlock)) {
            state.ram.clear();
            state.wheel.clear();
            return;
        }

        // Sub-parts render facing NORTH; the yaw below turns the whole thing.
        BlockState sub = blockState.getBlock().defaultBlockState().setValue(BrickPressBlock.FACING, Direction.NORTH);
        this.blockModelResolver.update(state.ram, sub.setValue(BrickPressBlock.PART, BrickPressBlock.Part.RAM), CONTEXT);
        this.blockModelResolver.update(state.wheel, sub.setValue(BrickPressBlock.PART, BrickPressBlock.Part.WHEEL), CONTEXT);

        // Adding 180 maps a north-facing press to 0 degrees: NORTH gives 180, (180 + 180) % 360 =
        // 0, so the north-built sub-models need no turn, while SOUTH gives 180.
        state.yRot = (blockState.getValue(BrickPressBlock.FACING).toYRot() + 180.0f) % 360.0f;
        // The ram and wheel are drawn one block up, so they are lit by the block above rather than
        // the press's own position.
        state.upperLight = LightCoordsUtil.getLightCoords(level, press.getBlockPos().above());

        // The ram position is derived from the game time alone.
        long elapsed = press.animTicks(level.getGameTime());
        // A negative elapsed count leaves the ram at the top; otherwise the partial tick is added
        // so the motion is smooth between ticks.
        state.drop = elapsed < 0 ? 0f : drop(elapsed + tickProgress);
        state.wheelDeg = state.drop * WHEEL_TURNS * 360f;
    }

    /**
     * Slam curve: accelerate down, a small rebound after impact, dwell at the
     * bottom, then ease back up.
     */
    static float drop(float t) {
        // Worked values: t = 6 gives 0.125, the ram reaches the bottom at t = 12, dips to 0.97 at
        // t = 14.5, holds 1 until t = 32, is halfway up at t = 42 and back at 0 from t = 52.
        if (t <= 0f) return 0f;
        if (t < 12f) {                      // slam down — accelerates in
            float p = t / 12f; return p * p * p;
        }
        if (t < 12f + SETTLE) {             // rebound — up a little and back down
            float u = (t - 12f) / SETTLE;
            // The sine bump is shrunk by (1 − u), so the rebound peaks early and returns to
            // exactly 1 when u reaches 1.
            return 1f - RECOIL * Mth.sin(u * Mth.PI) * (1f - u);
        }
        if (t < 32f) return 1f;             // dwell at the bottom
        if (t < 52f) {                      // lift out — smoothstep back up
            float p = (t - 32f) / 20f;
            return 1f - p * p * (3f - 2f * p);
        }
        return 0f;                          // rests at the top
    }

    @Override
    public void submit(State state, PoseStack poseStack, SubmitNodeCollector nodeCollector, CameraRenderState cameraRenderState) {
        if (state.ram.isEmpty()) {
            return;
        }
        // The yaw is applied about the block centre so the assembly turns in place.
        poseStack.pushPose();
        poseStack.translate(0.5f, 0f, 0.5f);
        poseStack.rotate(Axis.YP.rotationDegrees(-state.yRot));
        // Undoing the centring and lifting by one block places both parts in the block above the
        // press.
        poseStack.translate(-0.5f, 1f, -0.5f);

        poseStack.pushPose();
        // At full drop the ram moves down 6.75/16, about 0.42 blocks; this push is popped so the
        // offset does not carry over to the wheel.
        poseStack.translate(0f, -state.drop * TRAVEL, 0f);
        state.ram.submit(poseStack, nodeCollector, state.upperLight, OverlayTexture.NO_OVERLAY, 0);
        poseStack.popPose();

        // Translating to the pivot, rotating about X and translating back makes the wheel spin
        // about its own axle rather than the block corner.
        poseStack.translate(WHEEL_X, WHEEL_Y, WHEEL_Z);
        poseStack.rotate(Axis.XP.rotationDegrees(Mth.wrapDegrees(state.wheelDeg)));
        poseStack.translate(-WHEEL_X, -WHEEL_Y, -WHEEL_Z);
        state.wheel.submit(poseStack, nodeCollector, state.upperLight, OverlayTexture.NO_OVERLAY, 0);

        poseStack.popPose();
    }

    public boolean shouldRenderOffScreen() {
        return true;
    }

    @Override
    public boolean shouldRender(BrickPressBlockEntity press, Vec3 cameraPosition) {
        if (!BlockEntityRenderer.super.shouldRender(press, cameraPosition)) {
            return false;
        }
        BlockPos pos = press.getBlockPos();
        // The visibility box is two blocks tall to cover the press and the parts drawn in the
        // block above it.
        return Minecraft.getInstance().gameRenderer.mainCamera().getCullFrustum()
                .isVisible(new AABB(pos.getX(), pos.getY(), pos.getZ(), pos.getX() + 1, pos.getY() + 2, pos.getZ() + 1));
    }
}
