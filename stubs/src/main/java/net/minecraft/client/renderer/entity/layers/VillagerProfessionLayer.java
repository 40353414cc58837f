// Stand-in for Minecraft's net.minecraft.client.renderer.entity.layers.VillagerProfessionLayer.
package net.minecraft.client.renderer.entity.layers;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;
import net.minecraft.client.renderer.entity.state.VillagerDataHolderRenderState;
import net.minecraft.core.Holder;
import net.minecraft.resources.Identifier;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.entity.npc.villager.VillagerData;

public class VillagerProfessionLayer<S extends LivingEntityRenderState & VillagerDataHolderRenderState, M extends EntityModel<S>> extends RenderLayer<S, M> {
    private final ResourceManager resourceManager;
    private final String path;

    public VillagerProfessionLayer(RenderLayerParent<S, M> renderer, ResourceManager resourceManager, String path) {
        super(renderer);
        this.resourceManager = resourceManager;
        this.path = path;
    }

    @Override
    public void submit(PoseStack poseStack, SubmitNodeCollector collector, int lightCoords, S state, float yRot, float xRot) {
        VillagerData data = state.getVillagerData();
        if (state.isInvisible || data == null) return;
        M model = getParentModel();
        // Draws only the type and profession textures; Minecraft's layer also draws a level badge
        // and skips parts by profession, age and hat metadata.
        coloredCutoutModelCopyLayerRender(model, getIdentifier("type", data.type()), poseStack, collector, lightCoords, state, -1, 1);
        coloredCutoutModelCopyLayerRender(model, getIdentifier("profession", data.profession()), poseStack, collector, lightCoords, state, -1, 2);
    }

    private Identifier getIdentifier(String kind, Holder<?> holder) {
        Identifier id = holder.unwrapKey().orElseThrow().identifier();
        return id.withPath(p -> "textures/entity/" + path + "/" + kind + "/" + p + ".png");
    }
}
