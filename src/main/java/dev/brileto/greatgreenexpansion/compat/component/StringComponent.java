/*
 * Stores a string component as a plain string tag under its key. GgeComponent supplies defaults,
 * removal and empty-stack handling around these two hooks.
 */
package dev.brileto.greatgreenexpansion.compat.component;

import net.minecraft.class_2487;

/** A string stored as a string. */
public class StringComponent extends GgeComponent<String> {
    public StringComponent(String key) {
        super(key);
    }

    @Override
    protected String read(class_2487 tag) {
        return tag.method_10558(key);
    }

    @Override
    protected void write(class_2487 tag, String value) {
        tag.method_10582(key, value);
    }
}
