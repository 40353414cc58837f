package dev.brileto.greatgreenexpansion.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import dev.brileto.greatgreenexpansion.block.IndustrialGrinderBlock;
import dev.brileto.greatgreenexpansion.block.entity.IndustrialGrinderBlockEntity;
import dev.brileto.greatgreenexpansion.init.GreatGreenExpansionModItems;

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
import net.minecraft.client.renderer.item.ItemModelResolver;
import net.minecraft.client.renderer.item.ItemStackRenderState;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.Direction;
import net.minecraft.util.Mth;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.jspecify.annotations.Nullable;

/**
 * Custom block-entity renderer for the industrial grinder.
 *
 * <p>The plate spins while the grinder is running, the tray carries the
 * loaded leaves laid out by hand, and the throat cycles one leaf through the
 * grinder: it drops in, turns and shrinks into the hole.
 *
 * <p>The animation state is extracted from the level's game time plus the
 * per-frame {@code partialTicks}, so the motion stays smooth at any framerate.
 */
@Environment(EnvType.CLIENT)
public class IndustrialGrinderRenderer implements BlockEntityRenderer<IndustrialGrinderBlockEntity, IndustrialGrinderRenderer.State> {
	private static final BlockDisplayContext CONTEXT = BlockDisplayContext.create();

	/** Plate rotation while grinding, degrees per tick. */
	private static final float PLATE_DEG_PER_TICK = 24f;
	private static final float PLATE_Y = 8.5f / 16f;
	private static final float PLATE_Z = 9.5f / 16f;

	/** Height of the base top. */
	private static final float TRAY_Y = 14.25f / 16f;
	/** The throat hole the leaf drops into. */
	private static final float HOLE_X = 10.5f / 16f, HOLE_Z = 9.5f / 16f;

	/** The marijane leaf's full scale when it sits on the tray. */
	private static final float LEAF_SCALE = 0.30f;

	/**
	 * Hand placements across the tray, in block pixels and yaw degrees.
	 */
	private static final float[][] TRAY_SPOTS = {
			{7.5f, 7.4f, 20f}, {13.2f, 7f, 110f},
			{8f, 12.2f, 250f}, {13.4f, 12f, 330f},
			{10.6f, 6.8f, 160f}, {6.9f, 10f, 75f},
			{13.8f, 9.6f, 200f}, {10.6f, 12.6f, 290f}
	};

	/** Ticks the insert pop takes. */
	private static final float POP_TICKS = 5f;

	public static class State extends BlockEntityRenderState {
		final BlockModelRenderState plate = new BlockModelRenderState();
		final ItemStackRenderState leaf = new ItemStackRenderState();
		float yRot, plateDeg;
		int trayLeaves;
		/** 0 to 1 pop for the leaf on top of the tray, 1 once it has landed. */
		float pop = 1f;
		/** -1 while idle, otherwise 0 to 1 through the current grind. */
		float grind = -1f;
		float throatPop = 1f;
	}

	private final BlockModelResolver blockModelResolver;
	private final ItemModelResolver itemModelResolver;

	public IndustrialGrinderRenderer(BlockEntityRendererProvider.Context context) {
		this.blockModelResolver = context.blockModelResolver();
		this.itemModelResolver = context.itemModelResolver();
	}

	@Override
	public State createRenderState() {
		return new State();
	}

	@Override
	public void extractRenderState(IndustrialGrinderBlockEntity blockEntity, State state,
								   float partialTicks, Vec3 cameraPos,
								   ModelFeatureRenderer.@Nullable CrumblingOverlay breakProgress) {
		BlockEntityRenderer.super.extractRenderState(blockEntity, state, partialTicks, cameraPos, breakProgress);
		BlockState blockState = blockEntity.getBlockState();
		Level level = blockEntity.getLevel();
		// A cleared plate makes submit return at once, so nothing is drawn for this entity.
		if (level == null || !(blockState.getBlock() instanceof IndustrialGrinderBlock)) {
			state.plate.clear();
			state.leaf.clear();
			return;
		}

		// The plate carries no facing of its own; the pose turns it instead.
		BlockState plateState = blockState.getBlock().defaultBlockState()
				.setValue(IndustrialGrinderBlock.FACING, Direction.NORTH)
				.setValue(IndustrialGrinderBlock.PART, IndustrialGrinderBlock.Part.PLATE);
		this.blockModelResolver.update(state.plate, plateState, CONTEXT);

		// NORTH's yaw of 180 becomes 0, so a north-facing grinder needs no turn and matches the
		// north-built plate state below.
		state.yRot = (blockState.getValue(IndustrialGrinderBlock.FACING).toYRot() + 180f) % 360f;

		long time = level.getGameTime();
		boolean grinding = blockState.getValue(IndustrialGrinderBlock.GRINDING);
		// 15 ticks at 24 degrees is exactly 360, so taking the time modulo 15 first keeps the
		// float small without a jump at the wrap. For example, tick 7 plus 0.5 partial gives 180
		// degrees.
		state.plateDeg = grinding ? Mth.wrapDegrees((time % 15 + partialTicks) * PLATE_DEG_PER_TICK) : 0f;

		// The tray shows the loaded count, capped at the spots available.
		state.trayLeaves = Math.min(blockEntity.displayQueue(), TRAY_SPOTS.length);
		// When the leaf model is cleared, submit skips both the tray leaves and the throat leaf.
		if (state.trayLeaves > 0 || grinding) {
			// The real leaf item model.
			this.itemModelResolver.updateForTopItem(state.leaf,
					new ItemStack(GreatGreenExpansionModItems.MARIJANE_LEAF), ItemDisplayContext.NONE,
					level, null, (int) blockEntity.getBlockPos().asLong());
		} else {
			state.leaf.clear();
		}

		// Ticks since the last insert. The fresh >= 0 checks stop a future insert time from
		// counting as a pop.
		float fresh = time - blockEntity.lastInsertAt() + partialTicks;
		// Past eight queued leaves the newest one has no tray spot of its own, so no leaf pops.
		state.pop = blockEntity.displayQueue() <= TRAY_SPOTS.length
				&& fresh >= 0f && fresh < POP_TICKS ? fresh / POP_TICKS : 1f;

		float sinceGrind = time - blockEntity.lastGrindAt() + partialTicks;
		// A grind takes 10 ticks. Progress is clamped, so it holds at 1 until GRINDING turns off.
		state.grind = grinding ? Mth.clamp(sinceGrind / 10f, 0f, 1f) : -1f;

		// Only pops when the leaf went in the same tick the grind started.
		state.throatPop = blockEntity.lastInsertAt() == blockEntity.lastGrindAt() && fresh >= 0f && fresh < POP_TICKS
				? fresh / POP_TICKS : 1f;
	}

	@Override
	public void submit(State state, PoseStack poseStack, SubmitNodeCollector collector, CameraRenderState camera) {
		if (state.plate.isEmpty()) {
			return;
		}
		// Turn the whole thing to the facing and inset it to 0.8 scale about
		// the block's centre.
		poseStack.pushPose();
		// Translate, rotate, scale, translate back: this turns and shrinks about the block's
		// horizontal centre. Leaving y at 0 keeps the base on the floor.
		poseStack.translate(0.5f, 0f, 0.5f);
		poseStack.rotate(Axis.YP.rotationDegrees(-state.yRot));
		poseStack.scale(0.8f, 0.8f, 0.8f);
		poseStack.translate(-0.5f, 0f, -0.5f);

		poseStack.pushPose();
		// Pivots the plate spin about the X axis through its axle at PLATE_Y and PLATE_Z.
		poseStack.translate(0f, PLATE_Y, PLATE_Z);
		poseStack.rotate(Axis.XP.rotationDegrees(state.plateDeg));
		poseStack.translate(0f, -PLATE_Y, -PLATE_Z);
		state.plate.submit(poseStack, collector, state.lightCoords, OverlayTexture.NO_OVERLAY, 0);
		poseStack.popPose();

		if (!state.leaf.isEmpty()) {
			for (int i = 0; i < state.trayLeaves; i++) {
				float[] spot = TRAY_SPOTS[i];
				float scale = LEAF_SCALE;
				// Only the freshly dropped leaf pops; the rest are already placed.
				float hop = 0f;
				// The highest index drawn is the newest leaf. The sine hop is 0 at both ends and
				// peaks at 0.12 at pop 0.5.
				if (i == state.trayLeaves - 1 && state.pop < 1f) {
					scale *= easeOutBack(state.pop);
					hop = 0.12f * Mth.sin(state.pop * Mth.PI);
				}
				leaf(state, poseStack, collector,
						spot[0] / 16f, 0.894625f + 0.003f * i + hop, spot[1] / 16f, spot[2], scale);
			}
			// The throat: the leaf drifts down into the hole and spins while it
			// shrinks to nothing.
			if (state.grind >= 0f) {
				float p = state.grind;
				// The drop-in pop, only while the leaf is still arriving.
				float pop = state.throatPop < 1f ? easeOutBack(state.throatPop) : 1f;
				float dropHop = state.throatPop < 1f ? 0.12f * Mth.sin(state.throatPop * Mth.PI) : 0f;
				// Over one grind the leaf turns 540 degrees (one and a half spins), sinks 0.14 and
				// shrinks to 15 percent of full scale.
				leaf(state, poseStack, collector, HOLE_X, 0.920625f - 0.14f * p + dropHop, HOLE_Z,
						p * 540f, LEAF_SCALE * pop * (1f - 0.85f * p));
			}
		}

		poseStack.popPose();
	}

	@Override
	public boolean shouldRender(IndustrialGrinderBlockEntity blockEntity, Vec3 cameraPos) {
		if (!BlockEntityRenderer.super.shouldRender(blockEntity, cameraPos)) {
			return false;
		}
		// Cull to the grinder's own block.
		return Minecraft.getInstance().gameRenderer.mainCamera().getCullFrustum()
				.isVisible(new AABB(blockEntity.getBlockPos()));
	}

	/** Submits one leaf lying flat at a point in the block's posed space. */
	private void leaf(State state, PoseStack poseStack, SubmitNodeCollector collector,
					  float x, float y, float z, float yaw, float scale) {
		// easeOutBack(0) is 0, so the first instant of a pop draws nothing.
		if (scale <= 0.001f) {
			return;
		}
		poseStack.pushPose();
		poseStack.translate(x, y, z);
		poseStack.rotate(Axis.YP.rotationDegrees(yaw));
		// Tips the item model over so it lies flat on the tray.
		poseStack.rotate(Axis.XP.rotationDegrees(90f));
		poseStack.scale(scale, scale, scale);
		state.leaf.submit(poseStack, collector, state.lightCoords, OverlayTexture.NO_OVERLAY, 0);
		poseStack.popPose();
	}

	/**
	 * Runs from 0 at p=0 to 1 at p=1, overshooting to about 1.1 near p=0.6, so a popped leaf
	 * swells past full size and settles back.
	 */
	private static float easeOutBack(float p) {
		float c = 1.70158f;
		float q = p - 1f;
		return 1f + (c + 1f) * q * q * q + c * q * q;
	}
}
