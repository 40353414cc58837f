package dev.brileto.greatgreenexpansion.compat.component;

import net.minecraft.class_2338;
import net.minecraft.class_2487;

/** A {@link class_2338} stored as a packed {@code long} under its key. */
public class BlockPosComponent extends GgeComponent<class_2338> {
    public BlockPosComponent(String key) {
        super(key);
    }

    @Override
    protected class_2338 read(class_2487 tag) {
        // This only runs when the key is present, since get checks for it first. The long
        // round-trips the position written below.
        return class_2338.method_10092(tag.method_10537(key));
    }

    @Override
    protected void write(class_2487 tag, class_2338 value) {
        tag.method_10544(key, value.method_10063());
    }
}
