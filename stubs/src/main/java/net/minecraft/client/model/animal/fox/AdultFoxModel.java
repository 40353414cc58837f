// Stand-in for Minecraft's net.minecraft.client.model.animal.fox.AdultFoxModel.
package net.minecraft.client.model.animal.fox;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;

public class AdultFoxModel extends EntityModel<LivingEntityRenderState> {
    public AdultFoxModel(ModelPart root) {
        super(root);
    }
}
