package dev.brileto.greatgreenexpansion.item;

import net.minecraft.class_1304;
import net.minecraft.class_1792;
import net.minecraft.class_1827;
import net.minecraft.class_2248;
import net.minecraft.class_2350;
import net.minecraft.class_5151;

// Head item that places as a standing or wall block and can be worn in the head slot.
public class HeadItem extends class_1827 implements class_5151 {

    public HeadItem(class_2248 standingBlock, class_2248 wallBlock, class_1792.class_1793 properties) {
        super(standingBlock, wallBlock, properties, class_2350.field_11033);
    }

    /**
     * A fixed return value means every stack of this item goes to the same equipment slot.
     */
    @Override
    public class_1304 method_7685() {
        return class_1304.field_6169;
    }
}
