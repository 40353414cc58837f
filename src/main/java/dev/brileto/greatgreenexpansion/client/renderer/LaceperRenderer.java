/*
 * Draws the laceper mob on the client, reusing GeekperRenderState to carry the entity's
 * interpolated swell from extractRenderState to scale. The swell scaling matches
 * GeekperRenderer's; only the model layer and texture differ.
 */
package dev.brileto.greatgreenexpansion.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;

import dev.brileto.greatgreenexpansion.client.model.ModelLaceperFull;
import dev.brileto.greatgreenexpansion.entity.LaceperEntity;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.Identifier;
import net.minecraft.util.Mth;

@Environment(EnvType.CLIENT)
public class LaceperRenderer extends MobRenderer<LaceperEntity, GeekperRenderState, ModelLaceperFull> {

    private final Identifier entityTexture = Identifier.parse("great_green_expansion:textures/entities/laceper.png");

    public LaceperRenderer(EntityRendererProvider.Context context) {
        // The laceper model is baked from its own layer, with the same 0.5 shadow radius as the
        // geekper.
        super(context, new ModelLaceperFull(context.bakeLayer(ModelLaceperFull.LAYER_LOCATION)), 0.5f);
    }

    // The shared GeekperRenderState is reused for laceper
    @Override
    public GeekperRenderState createRenderState() {
        return new GeekperRenderState();
    }

    @Override
    public void extractRenderState(LaceperEntity entity, GeekperRenderState state, float partialTicks) {
        super.extractRenderState(entity, state, partialTicks);
        // The swell must be written here each frame, because scale only sees the state and not the
        // entity.
        state.swelling = entity.getSwelling(partialTicks);
    }

    @Override
    protected void scale(GeekperRenderState state, PoseStack poseStack) {
        float swelling = state.swelling;
        // The flutter is a small sine wobble whose size grows with the raw swell; at 0.5 it is
        // about 0.9987.
        float flutter = 1.0f + Mth.sin(swelling * 100.0f) * swelling * 0.01f;

        swelling = Mth.clamp(swelling, 0.0f, 1.0f);
        // Together with the next line this raises the clamped swell to the fourth power, so at 0.5
        // the width grows only 2.5 percent.
        swelling *= swelling;
        swelling *= swelling;
        float xz = (1.0f + swelling * 0.4f) * flutter;
        // Dividing by flutter keeps height moving against width; at full swell the body is about
        // 39 percent wider and 11 percent taller.
        float y = (1.0f + swelling * 0.1f) / flutter;
        poseStack.scale(xz, y, xz);
    }

    @Override
    public Identifier getTextureLocation(GeekperRenderState state) {
        // The same texture is returned whatever the state holds.
        return entityTexture;
    }

}
