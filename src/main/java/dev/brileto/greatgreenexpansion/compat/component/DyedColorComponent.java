package dev.brileto.greatgreenexpansion.compat.component;

import net.minecraft.class_1799;
import net.minecraft.class_2487;

import org.jetbrains.annotations.Nullable;

/**
 * Vanilla's dye colour, read from and written to the {@code display.color} tag instead of a key in the
 * stack's own tag.
 */
public class DyedColorComponent extends GgeComponent<DyedItemColor> {
    public DyedColorComponent() {
        // The key is only reported by key(). Every accessor is overridden to use the display tag.
        super("color");
    }

    @Override
    public boolean has(class_1799 stack) {
        class_2487 display = stack.method_7941("display");
        // Per-item defaults are never consulted here, unlike the base class.
        return display != null && display.method_10573("color", 99);
    }

    @Override
    @Nullable
    public DyedItemColor get(class_1799 stack) {
        class_2487 display = stack.method_7941("display");
        if (display != null && display.method_10573("color", 99)) {
            return new DyedItemColor(display.method_10550("color"));
        }
        return null;
    }

    @Override
    public void set(class_1799 stack, @Nullable DyedItemColor value) {
        if (stack.method_7960()) return;
        if (value == null) {
            remove(stack);
        } else {
            // Unlike the base set, a value equal to an item default is still written.
            stack.method_7911("display").method_10569("color", value.rgb());
        }
    }

    @Override
    public void remove(class_1799 stack) {
        class_2487 display = stack.method_7941("display");
        // The display tag itself is left in place even if this empties it.
        if (display != null && display.method_10545("color")) {
            display.method_10551("color");
        }
    }

    // The overridden accessors work on the display tag directly, so these are never used.
    @Override
    protected DyedItemColor read(class_2487 tag) {
        throw new UnsupportedOperationException();
    }

    @Override
    protected void write(class_2487 tag, DyedItemColor value) {
        throw new UnsupportedOperationException();
    }
}
