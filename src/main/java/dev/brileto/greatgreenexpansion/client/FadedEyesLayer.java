package dev.brileto.greatgreenexpansion.client;

import com.mojang.blaze3d.vertex.PoseStack;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;
import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.resources.Identifier;

/** Draws a faded-eyes texture over an entity whose render state is flagged
 *  with faded eyes, looked up from the entity's texture in FadedEyesTable. */
@Environment(EnvType.CLIENT)
public class FadedEyesLayer<S extends LivingEntityRenderState, M extends EntityModel<? super S>>
    extends RenderLayer<S, M> {
    /**
     * Order used for the opaque cutout path; the blended path submits at order 1.
     */
    private static final int EYES_ORDER = 4;

    private final LivingEntityRenderer<?, S, M> renderer;

    public FadedEyesLayer(LivingEntityRenderer<?, S, M> renderer) {
        super(renderer);
        this.renderer = renderer;
    }

    @Override
    public void submit(PoseStack poseStack, SubmitNodeCollector submitNodeCollector, int lightCoords, S state, float yRot, float xRot) {
        // The cast requires every render state reaching this layer to implement FadedEyesState, or
        // it throws ClassCastException.
        if (!((FadedEyesState) state).great_green_expansion$fadedEyes()) {
            return;
        }
        Identifier eyes = FadedEyesTable.get(renderer.getTextureLocation(state));
        // Textures with no faded-eyes entry draw nothing.
        if (eyes == null) {
            return;
        }
        M model = getParentModel();
        RenderType own = model.renderType(eyes);
        // Opaque eye textures: drawn as a coloured cutout copy of the model.
        if (!own.hasBlending()) {
            // Colour -1 is opaque white, so the eye texture is drawn untinted.
            coloredCutoutModelCopyLayerRender(model, eyes, poseStack, submitNodeCollector, lightCoords, state, -1, EYES_ORDER);
            return;
        }
        // Blended eye textures: submitted with the model's own render type, skipped when invisible.
        if (state.isInvisible) {
            return;
        }
        submitNodeCollector.order(1)
            .submitModel(model, state, poseStack, own, lightCoords, LivingEntityRenderer.getOverlayCoords(state, 0.0F), -1, null, state.outlineColor);
    }
}
