// Stand-in for Minecraft's net.minecraft.client.model.ArmedModel.
package net.minecraft.client.model;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.world.entity.HumanoidArm;

public interface ArmedModel<S extends EntityRenderState> {
    void translateToHand(S state, HumanoidArm arm, PoseStack poseStack);
}
