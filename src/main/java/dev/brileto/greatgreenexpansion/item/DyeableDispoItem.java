package dev.brileto.greatgreenexpansion.item;

import net.minecraft.class_1768;
import net.minecraft.world.item.Item;

// Dispo item that can be dyed.
public class DyeableDispoItem extends DispoItem implements class_1768 {

    /**
     * Only forwards the properties; all behaviour comes from DispoItem.
     */
    public DyeableDispoItem(Item.Properties properties) {
        super(properties);
    }
}
