// Stand-in for Minecraft's net.minecraft.client.renderer.ItemInHandRenderer.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.item.ItemModelResolver;
import net.minecraft.client.renderer.item.ItemStackRenderState;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ItemUseAnimation;

/**
 * Offsets, bobbing, the equip and swing animations and maps, bows and crossbows are left out here;
 * the game's hand renderer applies all of them.
 */
public class ItemInHandRenderer {
    private final ItemModelResolver itemModelResolver = new ItemModelResolver();

    public void renderHandsWithItems(float frameInterp, PoseStack poseStack, SubmitNodeCollector collector, LocalPlayer player, int light) {
        for (InteractionHand hand : InteractionHand.values()) {
            HumanoidArm arm = hand == InteractionHand.MAIN_HAND ? player.getMainArm() : player.getMainArm().getOpposite();
            renderArmWithItem(player, frameInterp, hand, player.getItemInHand(hand), arm, poseStack, collector, light);
        }
    }

    private void renderArmWithItem(Player player, float frameInterp, InteractionHand hand, ItemStack stack, HumanoidArm arm, PoseStack poseStack,
            SubmitNodeCollector collector, int light) {
        // An empty hand draws nothing in this stub, while the game draws the bare arm when the
        // main hand is empty.
        if (stack.isEmpty()) return;
        poseStack.pushPose();
        poseStack.translate((arm == HumanoidArm.RIGHT ? 1 : -1) * 0.56F, -0.52F, -0.72F);
        ItemUseAnimation animation = stack.getItem().getUseAnimation(stack);
        if (player.isUsingItem() && player.getUsedItemHand() == hand && player.getUseItemRemainingTicks() > 0
                && (animation == ItemUseAnimation.EAT || animation == ItemUseAnimation.DRINK)) {
            applyEatTransform(poseStack, frameInterp, arm, stack, player);
        }
        renderItem(player, stack, arm == HumanoidArm.RIGHT ? ItemDisplayContext.FIRST_PERSON_RIGHT_HAND : ItemDisplayContext.FIRST_PERSON_LEFT_HAND,
                poseStack, collector, light);
        poseStack.popPose();
    }

    public void renderItem(LivingEntity mob, ItemStack stack, ItemDisplayContext type, PoseStack poseStack, SubmitNodeCollector collector, int light) {
        if (stack.isEmpty()) return;
        ItemStackRenderState state = new ItemStackRenderState();
        itemModelResolver.updateForTopItem(state, stack, type, mob.level(), mob, mob.getId() + type.ordinal());
        state.submit(poseStack, collector, light, OverlayTexture.NO_OVERLAY, 0);
    }

    public void applyEatTransform(PoseStack poseStack, float partialTicks, HumanoidArm arm, ItemStack itemStack, Player player) {
        // Only the slide and the Y turn remain; the game also bobs the item while chewing and
        // tilts it about X and Z.
        float left = (player.getUseItemRemainingTicks() - partialTicks + 1.0F) / itemStack.getUseDuration(player);
        float raise = 1.0F - (float) Math.pow(left, 27.0);
        int side = arm == HumanoidArm.RIGHT ? 1 : -1;
        poseStack.translate(raise * 0.6F * side, raise * -0.5F, 0.0F);
        poseStack.mulPose(Axis.YP.rotationDegrees(side * raise * 90.0F));
    }
}
