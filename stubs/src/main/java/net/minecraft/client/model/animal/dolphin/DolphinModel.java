// Stand-in for Minecraft's net.minecraft.client.model.animal.dolphin.DolphinModel.
package net.minecraft.client.model.animal.dolphin;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;

/**
 * Has no layer or animation, unlike Minecraft's model.
 */
public class DolphinModel extends EntityModel<LivingEntityRenderState> {
    public DolphinModel(ModelPart root) {
        super(root);
    }
}
