// Stand-in for Minecraft's net.minecraft.client.model.animal.fish.CodModel.
package net.minecraft.client.model.animal.fish;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;

/**
 * Has no layer or animation, unlike Minecraft's model.
 */
public class CodModel extends EntityModel<LivingEntityRenderState> {
    public CodModel(ModelPart root) {
        super(root);
    }
}
