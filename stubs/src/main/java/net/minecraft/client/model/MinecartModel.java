// Stand-in for Minecraft's net.minecraft.client.model.MinecartModel.
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.renderer.entity.state.MinecartRenderState;

public class MinecartModel extends EntityModel<MinecartRenderState> {
    public MinecartModel(ModelPart root) {
        super(root);
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        // Only the bottom part is built, whereas Minecraft's minecart also has four side parts.
        mesh.getRoot().addOrReplaceChild("bottom", CubeListBuilder.create().addBox(-10.0F, -8.0F, -1.0F, 20.0F, 16.0F, 2.0F), PartPose.offset(0.0F, 4.0F, 0.0F));
        return LayerDefinition.create(mesh, 64, 32);
    }
}
