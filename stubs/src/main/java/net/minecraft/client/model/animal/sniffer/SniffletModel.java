// Stand-in for Minecraft's net.minecraft.client.model.animal.sniffer.SniffletModel.
package net.minecraft.client.model.animal.sniffer;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;

public class SniffletModel extends EntityModel<LivingEntityRenderState> {
    public SniffletModel(ModelPart root) {
        super(root);
    }
}
