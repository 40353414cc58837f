// Stand-in for Minecraft's net.minecraft.client.model.animal.axolotl.AdultAxolotlModel.
package net.minecraft.client.model.animal.axolotl;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.client.renderer.entity.state.AxolotlRenderState;

public class AdultAxolotlModel extends EntityModel<AxolotlRenderState> {
    public AdultAxolotlModel(ModelPart root) {
        super(root);
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        head(mesh.getRoot(), 20.0F, 2.0F);
        return LayerDefinition.create(mesh, 64, 64);
    }

    /**
     * Only the body, head and side gills are built, whereas Minecraft's axolotl also has top
     * gills, four legs and a tail.
     */
    static void head(PartDefinition parent, float y, float scale) {
        PartDefinition body = parent.addOrReplaceChild("body",
                CubeListBuilder.create().addBox(-4.0F * scale / 2, -2.0F * scale / 2, -9.0F * scale / 2, 8.0F * scale / 2, 4.0F * scale / 2, 10.0F * scale / 2),
                PartPose.offset(0.0F, y, 5.0F));
        PartDefinition head = body.addOrReplaceChild("head",
                CubeListBuilder.create().addBox(-4.0F * scale / 2, -3.0F * scale / 2, -5.0F * scale / 2, 8.0F * scale / 2, 5.0F * scale / 2, 5.0F * scale / 2),
                PartPose.offset(0.0F, 0.0F, -9.0F * scale / 2));
        head.addOrReplaceChild("left_gills", CubeListBuilder.create().addBox(0.0F, -5.0F, 0.0F, 3.0F, 7.0F, 0.0F), PartPose.offset(4.0F * scale / 2, 0.0F, -1.0F));
        head.addOrReplaceChild("right_gills", CubeListBuilder.create().addBox(-3.0F, -5.0F, 0.0F, 3.0F, 7.0F, 0.0F), PartPose.offset(-4.0F * scale / 2, 0.0F, -1.0F));
    }
}
