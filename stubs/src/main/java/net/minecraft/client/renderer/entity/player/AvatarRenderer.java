// Stand-in for Minecraft's net.minecraft.client.renderer.entity.player.AvatarRenderer.
package net.minecraft.client.renderer.entity.player;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.HumanoidMobRenderer;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.layers.ItemInHandLayer;
import net.minecraft.client.renderer.entity.state.HumanoidRenderState;
import net.minecraft.client.renderer.item.ItemModelResolver;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.Avatar;

public class AvatarRenderer<T extends Avatar> extends LivingEntityRenderer<T, HumanoidRenderState, HumanoidModel<HumanoidRenderState>> {
    private final ItemModelResolver itemModelResolver;

    public AvatarRenderer(EntityRendererProvider.Context context) {
        super(context, new HumanoidModel<>(LayerDefinition.create(HumanoidModel.createMesh(), 64, 64).bakeRoot()), 0.5F);
        itemModelResolver = context.getItemModelResolver();
        // Only the held-item layer is added; Minecraft adds several more.
        addLayer(new ItemInHandLayer<>(this));
    }

    @Override
    public HumanoidRenderState createRenderState() {
        return new HumanoidRenderState();
    }

    @Override
    public void extractRenderState(T entity, HumanoidRenderState state, float partialTicks) {
        super.extractRenderState(entity, state, partialTicks);
        HumanoidMobRenderer.extractHumanoidRenderState(entity, state, partialTicks, itemModelResolver);
    }

    @Override
    public Identifier getTextureLocation(HumanoidRenderState state) {
        // Always the default wide texture here, while Minecraft's renderer uses the avatar's own
        // skin.
        return Identifier.withDefaultNamespace("textures/entity/player/wide/steve.png");
    }
}
