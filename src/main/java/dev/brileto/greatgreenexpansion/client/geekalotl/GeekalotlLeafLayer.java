/*
 * Adds a leaf model on top of the axolotl renderer for axolotls that Geekalotl.is accepts,
 * textured with whatever Geekalotl.texture returns for that state. The adult and baby leaf models
 * are baked once in the constructor from the renderer context, and each submit picks one by the
 * state's baby flag.
 */
package dev.brileto.greatgreenexpansion.client.geekalotl;

import com.mojang.blaze3d.vertex.PoseStack;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.entity.state.AxolotlRenderState;

@Environment(EnvType.CLIENT)
public class GeekalotlLeafLayer extends RenderLayer<AxolotlRenderState, EntityModel<AxolotlRenderState>> {

    private final GeekalotlLeafModel adult;
    private final GeekalotlBabyLeafModel baby;

    public GeekalotlLeafLayer(
            RenderLayerParent<AxolotlRenderState, EntityModel<AxolotlRenderState>> renderer,
            EntityRendererProvider.Context context
    ) {
        super(renderer);
        this.adult = new GeekalotlLeafModel(context.bakeLayer(GeekalotlLeafModel.LAYER));
        this.baby = new GeekalotlBabyLeafModel(context.bakeLayer(GeekalotlBabyLeafModel.LAYER));
    }

    @Override
    public void submit(
            PoseStack poseStack,
            SubmitNodeCollector submitNodeCollector,
            int lightCoords,
            AxolotlRenderState state,
            float yRot,
            float xRot
    ) {
        // Invisible axolotls and any that fail Geekalotl.is get no leaf pass, so ordinary axolotls
        // render unchanged.
        if (state.isInvisible || !Geekalotl.is(state)) {
            return;
        }

        // The chosen model is queued with the axolotl's own light, the hurt overlay from a zero
        // white-flash value, and the state's outline colour, so the leaves match the body they sit
        // on.
        EntityModel<AxolotlRenderState> model = state.isBaby ? this.baby : this.adult;
        submitNodeCollector.submitModel(
                model,
                state,
                poseStack,
                model.renderType(Geekalotl.texture(state)),
                lightCoords,
                LivingEntityRenderer.getOverlayCoords(state, 0.0F),
                state.outlineColor
        );
    }
}
