package dev.brileto.greatgreenexpansion.item;

import net.minecraft.class_1768;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;

// Hookah item that can be dyed; block placement is inherited from HookahItem.
public class DyeableHookahItem extends HookahItem implements class_1768 {

    /**
     * Only forwards the block and properties; HookahItem handles placement.
     */
    public DyeableHookahItem(Block block, Item.Properties properties) {
        super(block, properties);
    }
}
