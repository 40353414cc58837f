// Stand-in for Minecraft's net.minecraft.client.renderer.entity.state.HumanoidRenderState.
package net.minecraft.client.renderer.entity.state;

import net.minecraft.client.renderer.item.ItemStackRenderState;
import net.minecraft.world.item.ItemStack;

public class HumanoidRenderState extends ArmedEntityRenderState {
    public final ItemStackRenderState headItem = new ItemStackRenderState();
    public ItemStack headEquipment = ItemStack.EMPTY;
}
