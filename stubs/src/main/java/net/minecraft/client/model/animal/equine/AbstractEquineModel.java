// Stand-in for Minecraft's net.minecraft.client.model.animal.equine.AbstractEquineModel.
package net.minecraft.client.model.animal.equine;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;

/**
 * Unlike Minecraft's class, this one is not abstract.
 */
public class AbstractEquineModel extends EntityModel<LivingEntityRenderState> {
    public AbstractEquineModel(ModelPart root) {
        super(root);
    }
}
