/*
 * Stores a bounded int under its key and clamps it to [0, max] both on write and on read. A tag
 * holding 9 with max 3 therefore still reads back as 3.
 */
package dev.brileto.greatgreenexpansion.compat.component;

import net.minecraft.class_2487;
import net.minecraft.class_3532;

/** An int clamped to {@code [0, max]} on both read and write. */
public class IntComponent extends GgeComponent<Integer> {
    private final int max;

    public IntComponent(String key, int max) {
        super(key);
        this.max = max;
    }

    @Override
    protected Integer read(class_2487 tag) {
        return class_3532.method_15340(tag.method_10550(key), 0, max);
    }

    @Override
    protected void write(class_2487 tag, Integer value) {
        tag.method_10569(key, class_3532.method_15340(value, 0, max));
    }
}
