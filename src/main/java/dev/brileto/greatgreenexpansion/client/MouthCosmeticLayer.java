package dev.brileto.greatgreenexpansion.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.HeadedModel;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.entity.state.HumanoidRenderState;
import net.minecraft.client.renderer.item.ItemStackRenderState;
import net.minecraft.client.renderer.texture.OverlayTexture;

import org.joml.Quaternionf;

/**
 * Draws the item held in {@link MouthCosmeticState} at the wearer's mouth, posed on the head.
 */
@Environment(EnvType.CLIENT)
public class MouthCosmeticLayer<S extends HumanoidRenderState, M extends EntityModel<? super S>> extends RenderLayer<S, M> {

	// mouth position relative to the head, in blocks
	private static final float MOUTH_X = 0.0625F;
	private static final float MOUTH_Y = -0.09375F;
	private static final float MOUTH_Z = -0.21875F;

	// turns the flat sprite sideways
	private static final Quaternionf SIDE_PLANE = new Quaternionf(0.70710677F, 0.0F, 0.70710677F, 0.0F);

	public MouthCosmeticLayer(RenderLayerParent<S, M> parent) {
		super(parent);
	}

	@Override
	public void submit(PoseStack poseStack, SubmitNodeCollector collector, int packedLight, S state, float yRot, float xRot) {
		// Every render state reaching this layer must implement MouthCosmeticState.
		MouthCosmeticState mouth = (MouthCosmeticState) state;
		ItemStackRenderState item = mouth.great_green_expansion$mouthItem();
		if (item == null || item.isEmpty()) {
			return;
		}
		MouthCosmetics.Placement placement = mouth.great_green_expansion$mouthPlacement();

		// The HeadedModel cast below relies on MouthCosmetics adding this layer only to renderers
		// whose model is a HeadedModel.
		M model = getParentModel();
		poseStack.pushPose();
		// follow the model's root and head pose
		model.root().translateAndRotate(poseStack);
		((HeadedModel) model).translateToHead(poseStack);
		// The order matters: move to the mouth, pitch, turn the sprite sideways, then scale.
		poseStack.translate(MOUTH_X, MOUTH_Y, MOUTH_Z);
		poseStack.rotate(Axis.XP.rotationDegrees(placement.pitch()));
		poseStack.rotate(SIDE_PLANE);
		poseStack.scale(placement.scale(), placement.scale(), placement.scale());
		// move the sprite so its mouth point sits at the origin
		poseStack.translate(0.5F - placement.mouthU(), placement.mouthV() - 0.5F, 0.0F);
		item.submit(poseStack, collector, packedLight, OverlayTexture.NO_OVERLAY, state.outlineColor);
		poseStack.popPose();
	}
}
