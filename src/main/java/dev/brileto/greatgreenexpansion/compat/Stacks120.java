package dev.brileto.greatgreenexpansion.compat;

import dev.brileto.greatgreenexpansion.item.SmokableUtil;

import net.minecraft.class_1309;
import net.minecraft.class_1799;

import org.jetbrains.annotations.Nullable;

/** 1.20.1-only stack consumption. */
public final class Stacks120 {
    private Stacks120() {}

    /**
     * Shrinks {@code stack} by {@code amount} unless {@code entity} exists and
     * {@link SmokableUtil#hasInfiniteMaterials} reports it has infinite materials.
     */
    public static void consume(class_1799 stack, int amount, @Nullable class_1309 entity) {
        // With no entity the stack always shrinks.
        if (entity == null || !SmokableUtil.hasInfiniteMaterials(entity)) {
            stack.method_7934(amount);
        }
    }
}
