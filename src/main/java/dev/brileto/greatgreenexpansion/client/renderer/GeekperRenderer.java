/*
 * Draws the geekper mob on the client. Each frame, extractRenderState copies the entity's
 * interpolated swell into a GeekperRenderState. The scale method then reads that value to stretch
 * the body before the model is drawn with a single fixed texture.
 */
package dev.brileto.greatgreenexpansion.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;

import dev.brileto.greatgreenexpansion.client.model.ModelGeekperFull;
import dev.brileto.greatgreenexpansion.entity.GeekperEntity;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.Identifier;
import net.minecraft.util.Mth;

@Environment(EnvType.CLIENT)
public class GeekperRenderer extends MobRenderer<GeekperEntity, GeekperRenderState, ModelGeekperFull> {

    private final Identifier entityTexture = Identifier.parse("great_green_expansion:textures/entities/geekper.png");

    public GeekperRenderer(EntityRendererProvider.Context context) {
        // The model is baked from its registered layer, and 0.5 is passed to MobRenderer as the
        // shadow radius.
        super(context, new ModelGeekperFull(context.bakeLayer(ModelGeekperFull.LAYER_LOCATION)), 0.5f);
    }

    @Override
    public GeekperRenderState createRenderState() {
        return new GeekperRenderState();
    }

    @Override
    public void extractRenderState(GeekperEntity entity, GeekperRenderState state, float partialTicks) {
        super.extractRenderState(entity, state, partialTicks);
        // Passing partialTicks lets the swell blend between ticks, and scale reads only this
        // field.
        state.swelling = entity.getSwelling(partialTicks);
    }

    @Override
    protected void scale(GeekperRenderState state, PoseStack poseStack) {
        float swelling = state.swelling;
        // A quick flutter as it swells, then a mostly-horizontal puff:
        // wider far more than taller.
        float flutter = 1.0f + Mth.sin(swelling * 100.0f) * swelling * 0.01f;

        swelling = Mth.clamp(swelling, 0.0f, 1.0f);
        // Squaring twice gives the fourth power, so growth stays small early and rushes near the
        // end: 0.5 becomes 0.0625.
        swelling *= swelling;
        swelling *= swelling;
        float xz = (1.0f + swelling * 0.4f) * flutter;
        // Height is divided by flutter while width is multiplied, so they wobble in opposite
        // directions; at swelling 1, flutter is about 0.995, xz about 1.393 and y about 1.106.
        float y = (1.0f + swelling * 0.1f) / flutter;
        poseStack.scale(xz, y, xz);
    }

    @Override
    public Identifier getTextureLocation(GeekperRenderState state) {
        return entityTexture;
    }

}
