// Stand-in for Minecraft's net.minecraft.client.gui.BundleMouseActions.
package net.minecraft.client.gui;

import net.minecraft.client.Minecraft;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.inventory.Slot;

public class BundleMouseActions {
    public BundleMouseActions(Minecraft minecraft) {
    }

    public boolean matches(Slot slot) {
        return slot.getItem().is(ItemTags.BUNDLES);
    }
}
