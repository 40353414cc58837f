// Stand-in for Minecraft's net.minecraft.client.renderer.ItemInHandRenderer.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class ItemInHandRenderer {
    public void applyEatTransform(PoseStack poseStack, float partialTicks, HumanoidArm arm, ItemStack itemStack, Player player) {
        float left = (player.getUseItemRemainingTicks() - partialTicks + 1.0F) / itemStack.getUseDuration(player);
        float raise = 1.0F - (float) Math.pow(left, 27.0);
        int side = arm == HumanoidArm.RIGHT ? 1 : -1;
        poseStack.translate(raise * 0.6F * side, raise * -0.5F, 0.0F);
        poseStack.mulPose(Axis.YP.rotationDegrees(side * raise * 90.0F));
    }
}
