// Stand-in for Minecraft's net.minecraft.client.renderer.item.properties.numeric.UseDuration.
package net.minecraft.client.renderer.item.properties.numeric;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

public final class UseDuration {
    private UseDuration() {
    }

    public static int useDuration(ItemStack stack, LivingEntity entity) {
        return entity.getUseItem() == stack ? stack.getUseDuration(entity) - entity.getUseItemRemainingTicks() : 0;
    }
}
