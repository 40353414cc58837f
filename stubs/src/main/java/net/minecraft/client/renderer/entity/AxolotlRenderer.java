// Stand-in for Minecraft's net.minecraft.client.renderer.entity.AxolotlRenderer.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.animal.axolotl.AdultAxolotlModel;
import net.minecraft.client.renderer.entity.state.AxolotlRenderState;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.animal.axolotl.Axolotl;

public class AxolotlRenderer extends MobRenderer<Axolotl, AxolotlRenderState, EntityModel<AxolotlRenderState>> {
    public AxolotlRenderer(EntityRendererProvider.Context context) {
        super(context, new AdultAxolotlModel(AdultAxolotlModel.createBodyLayer().bakeRoot()), 0.5F);
    }

    @Override
    public AxolotlRenderState createRenderState() {
        return new AxolotlRenderState();
    }

    @Override
    public void extractRenderState(Axolotl entity, AxolotlRenderState state, float partialTicks) {
        super.extractRenderState(entity, state, partialTicks);
    }

    @Override
    public Identifier getTextureLocation(AxolotlRenderState state) {
        // Every axolotl gets one fixed texture here, while the game picks it from the axolotl's
        // variant.
        return Identifier.withDefaultNamespace("textures/entity/axolotl/axolotl_lucy.png");
    }
}
