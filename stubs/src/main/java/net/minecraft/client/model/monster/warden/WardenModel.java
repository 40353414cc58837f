// Stand-in for Minecraft's net.minecraft.client.model.monster.warden.WardenModel.
package net.minecraft.client.model.monster.warden;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;

/**
 * Defines no parts, body layer or animations, unlike Minecraft's warden model.
 */
public class WardenModel extends EntityModel<LivingEntityRenderState> {
    public WardenModel(ModelPart root) {
        super(root);
    }
}
