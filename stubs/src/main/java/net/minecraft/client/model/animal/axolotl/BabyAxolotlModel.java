// Stand-in for Minecraft's net.minecraft.client.model.animal.axolotl.BabyAxolotlModel.
package net.minecraft.client.model.animal.axolotl;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.renderer.entity.state.AxolotlRenderState;

public class BabyAxolotlModel extends EntityModel<AxolotlRenderState> {
    public BabyAxolotlModel(ModelPart root) {
        super(root);
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        AdultAxolotlModel.head(mesh.getRoot().addOrReplaceChild("root", CubeListBuilder.create(), PartPose.ZERO), 22.0F, 1.0F);
        return LayerDefinition.create(mesh, 32, 32);
    }
}
