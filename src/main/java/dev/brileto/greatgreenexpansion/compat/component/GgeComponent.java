package dev.brileto.greatgreenexpansion.compat.component;

import java.util.IdentityHashMap;
import java.util.Map;

import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2487;

import org.jetbrains.annotations.Nullable;

/**
 * A single-valued item data component, stored under a key in the item's custom NBT tag.
 *
 * <p>A lookup falls back to a per-item {@linkplain #setDefault default} when the stack carries no value.
 *
 * <p>Subclasses provide the NBT read/write and a value type.
 */
public abstract class GgeComponent<T> {
    protected final String key;
    /**
     * Keyed by item instance identity.
     */
    private final Map<class_1792, T> defaults = new IdentityHashMap<>();

    protected GgeComponent(String key) {
        this.key = key;
    }

    /** The tag key the component's NBT lives under. */
    public String key() {
        return key;
    }

    /** What {@link #get}/{@link #has} report for any stack of {@code item} that carries no explicit value. */
    public void setDefault(class_1792 item, T value) {
        defaults.put(item, value);
    }

    protected abstract T read(class_2487 tag);

    protected abstract void write(class_2487 tag, T value);

    public boolean has(class_1799 stack) {
        class_2487 tag = stack.method_7969();
        // && binds tighter than ||, so this is true when the key is present or the item has a
        // default.
        return tag != null && tag.method_10545(key) || defaults.containsKey(stack.method_7909());
    }

    @Nullable
    public T get(class_1799 stack) {
        class_2487 tag = stack.method_7969();
        // An explicit value always wins over the item default.
        if (tag != null && tag.method_10545(key)) {
            return read(tag);
        }
        return defaults.get(stack.method_7909());
    }

    /**
     * The fallback is used only when there is neither an explicit value nor an item default.
     */
    public T getOrDefault(class_1799 stack, T fallback) {
        T value = get(stack);
        return value == null ? fallback : value;
    }

    /**
     * Writes {@code value} into the stack's tag, creating the tag if needed. The component is never written
     * for an empty stack, and setting null or a value equal to the item's {@linkplain #setDefault default}
     * removes the component instead of recording it.
     */
    public void set(class_1799 stack, @Nullable T value) {
        if (stack.method_7960()) return;
        // Storing nothing for the default value keeps such stacks free of this key.
        if (value == null || value.equals(defaults.get(stack.method_7909()))) {
            remove(stack);
        } else {
            write(stack.method_7948(), value);
        }
    }

    /** Removes the component. Also drops the tag when that leaves it empty. */
    public void remove(class_1799 stack) {
        class_2487 tag = stack.method_7969();
        if (tag == null) return;
        tag.method_10551(key);
        // Clearing the emptied tag leaves the stack with no tag, matching a stack that was never
        // written. This also happens when the key was already absent.
        if (tag.method_33133()) {
            stack.method_7980(null);
        }
    }

    /** Copies the component from one stack to another, clearing the target when the source has none. */
    public void copy(class_1799 from, class_1799 to) {
        set(to, get(from));
    }
}
