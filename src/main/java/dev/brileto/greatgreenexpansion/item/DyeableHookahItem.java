package dev.brileto.greatgreenexpansion.item;

import net.minecraft.class_1768;
import net.minecraft.class_1792;
import net.minecraft.class_2248;

// Hookah item that can be dyed; block placement is inherited from HookahItem.
public class DyeableHookahItem extends HookahItem implements class_1768 {

    /**
     * Only forwards the block and properties; HookahItem handles placement.
     */
    public DyeableHookahItem(class_2248 block, class_1792.class_1793 properties) {
        super(block, properties);
    }
}
