// Stand-in for Minecraft's net.minecraft.client.model.animal.parrot.ParrotModel.
package net.minecraft.client.model.animal.parrot;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;

/**
 * Has no layer or animation, unlike Minecraft's model.
 */
public class ParrotModel extends EntityModel<LivingEntityRenderState> {
    public ParrotModel(ModelPart root) {
        super(root);
    }
}
