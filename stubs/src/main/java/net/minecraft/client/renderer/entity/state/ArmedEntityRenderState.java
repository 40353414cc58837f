// Stand-in for Minecraft's net.minecraft.client.renderer.entity.state.ArmedEntityRenderState.
package net.minecraft.client.renderer.entity.state;

import net.minecraft.client.renderer.item.ItemModelResolver;
import net.minecraft.client.renderer.item.ItemStackRenderState;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

public class ArmedEntityRenderState extends LivingEntityRenderState {
    public HumanoidArm mainArm = HumanoidArm.RIGHT;
    public final ItemStackRenderState rightHandItem = new ItemStackRenderState();
    public final ItemStackRenderState leftHandItem = new ItemStackRenderState();
    public ItemStack rightHandItemStack = ItemStack.EMPTY;
    public ItemStack leftHandItemStack = ItemStack.EMPTY;

    public static void extractArmedEntityRenderState(LivingEntity entity, ArmedEntityRenderState state, ItemModelResolver itemModelResolver, float partialTicks) {
        state.mainArm = entity.getMainArm();
        boolean right = state.mainArm == HumanoidArm.RIGHT;
        state.rightHandItemStack = (right ? entity.getMainHandItem() : entity.getOffhandItem()).copy();
        state.leftHandItemStack = (right ? entity.getOffhandItem() : entity.getMainHandItem()).copy();
        itemModelResolver.updateForLiving(state.rightHandItem, right ? entity.getMainHandItem() : entity.getOffhandItem(), ItemDisplayContext.THIRD_PERSON_RIGHT_HAND, entity);
        itemModelResolver.updateForLiving(state.leftHandItem, right ? entity.getOffhandItem() : entity.getMainHandItem(), ItemDisplayContext.THIRD_PERSON_LEFT_HAND, entity);
    }
}
