// Stand-in for Minecraft's net.minecraft.client.renderer.item.ItemModelResolver.
package net.minecraft.client.renderer.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.ItemOwner;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import org.jspecify.annotations.Nullable;

public class ItemModelResolver {
    public void updateForLiving(ItemStackRenderState state, ItemStack stack, ItemDisplayContext context, LivingEntity entity) {
        update(state, stack, context);
    }

    public void updateForTopItem(ItemStackRenderState state, ItemStack stack, ItemDisplayContext context, @Nullable Level level, @Nullable ItemOwner owner, int seed) {
        update(state, stack, context);
    }

    /**
     * Stores only the item's registry key as one layer, unlike Minecraft, which resolves the full
     * item model.
     */
    private static void update(ItemStackRenderState state, ItemStack stack, ItemDisplayContext context) {
        state.clear();
        state.displayContext = context;
        if (!stack.isEmpty()) state.newLayer().model = BuiltInRegistries.ITEM.getKey(stack.getItem());
    }
}
