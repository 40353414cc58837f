package dev.brileto.greatgreenexpansion.item;

import net.minecraft.class_1768;
import net.minecraft.class_1792;

// Dispo item that can be dyed.
public class DyeableDispoItem extends DispoItem implements class_1768 {

    /**
     * Only forwards the properties; all behaviour comes from DispoItem.
     */
    public DyeableDispoItem(class_1792.class_1793 properties) {
        super(properties);
    }
}
