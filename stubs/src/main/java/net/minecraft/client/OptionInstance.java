// Stand-in for Minecraft's net.minecraft.client.OptionInstance.
package net.minecraft.client;

import com.mojang.serialization.Codec;
import java.util.List;
import java.util.function.Consumer;
import net.minecraft.network.chat.Component;
import org.jspecify.annotations.Nullable;

public final class OptionInstance<T> {
    public final String key;
    private final TooltipSupplier<T> tooltip;
    private final CaptionBasedToString<T> toString;
    private final ValueSet<T> values;
    private final Consumer<T> onValueUpdate;
    private T value;

    public OptionInstance(String key, TooltipSupplier<T> tooltip, CaptionBasedToString<T> toString, ValueSet<T> values, T initialValue, Consumer<T> onValueUpdate) {
        this.key = key;
        this.tooltip = tooltip;
        this.toString = toString;
        this.values = values;
        this.value = initialValue;
        this.onValueUpdate = onValueUpdate;
    }

    public static OptionInstance<Boolean> createBoolean(String key, TooltipSupplier<Boolean> tooltip, boolean initialValue, Consumer<Boolean> onValueUpdate) {
        return new OptionInstance<>(key, tooltip, (caption, value) -> Component.translatable(value ? "options.on" : "options.off"),
                value -> value != null, initialValue, onValueUpdate);
    }

    public static <T> TooltipSupplier<T> cachedConstantTooltip(Component tooltip) {
        return value -> tooltip;
    }

    public T get() {
        return value;
    }

    /**
     * Unlike Minecraft, which logs an error and falls back to the initial value, this stub drops
     * an invalid value and keeps the current one.
     */
    public void set(T value) {
        if (values.valid(value) && !value.equals(this.value)) {
            this.value = value;
            onValueUpdate.accept(value);
        }
    }

    public Component getMessage() {
        return toString.toString(Component.translatable(key), value);
    }

    public @Nullable Component getTooltip() {
        return tooltip.apply(value);
    }

    @FunctionalInterface
    public interface TooltipSupplier<T> {
        @Nullable Component apply(T value);
    }

    @FunctionalInterface
    public interface CaptionBasedToString<T> {
        Component toString(Component caption, T value);
    }

    @FunctionalInterface
    public interface ValueSet<T> {
        boolean valid(T value);
    }

    public record IntRange(int minInclusive, int maxInclusive) implements ValueSet<Integer> {
        @Override
        public boolean valid(Integer value) {
            return value != null && value >= minInclusive && value <= maxInclusive;
        }
    }

    public record Enum<T>(List<T> values, Codec<T> codec) implements ValueSet<T> {
        @Override
        public boolean valid(T value) {
            return values.contains(value);
        }
    }
}
