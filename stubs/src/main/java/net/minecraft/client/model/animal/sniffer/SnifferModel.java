// Stand-in for Minecraft's net.minecraft.client.model.animal.sniffer.SnifferModel.
package net.minecraft.client.model.animal.sniffer;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;

/**
 * Has no layer or animation, unlike Minecraft's model.
 */
public class SnifferModel extends EntityModel<LivingEntityRenderState> {
    public SnifferModel(ModelPart root) {
        super(root);
    }
}
