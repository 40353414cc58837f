// Stand-in for Minecraft's net.minecraft.client.gui.BundleMouseActions.
package net.minecraft.client.gui;

import net.minecraft.client.Minecraft;
import net.minecraft.core.component.DataComponents;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.BundleItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.BundleContents;

public class BundleMouseActions {
    public BundleMouseActions(Minecraft minecraft) {
    }

    public boolean matches(Slot slot) {
        return slot.getItem().is(ItemTags.BUNDLES);
    }

    public boolean onMouseScrolled(double scrollX, double scrollY, int slotIndex, ItemStack stack) {
        BundleContents contents = stack.get(DataComponents.BUNDLE_CONTENTS);
        if (contents == null || contents.isEmpty() || scrollY == 0) return false;
        // The selection moves at once, with no scroll accumulation and no packet to the server,
        // unlike Minecraft's bundle handler.
        BundleItem.toggleSelectedItem(stack, Math.floorMod(contents.getSelectedItem() + (scrollY < 0 ? 1 : -1), contents.items().size()));
        return true;
    }
}
