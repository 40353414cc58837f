// Stand-in for Minecraft's net.minecraft.client.model.animal.goat.GoatModel.
package net.minecraft.client.model.animal.goat;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;

/**
 * Has no layer or animation, unlike Minecraft's model.
 */
public class GoatModel extends EntityModel<LivingEntityRenderState> {
    public GoatModel(ModelPart root) {
        super(root);
    }
}
