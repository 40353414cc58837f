package dev.brileto.greatgreenexpansion.compat.component;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1291;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

/**
 * A suspicious-stew-style effects value: a list of {@code {effect, duration}} entries, stored in NBT as a
 * list of compounds with {@code id} and {@code duration}.
 */
public record SuspiciousStewEffects(List<Entry> effects) {
    /**
     * A shared empty value. Its list is immutable.
     */
    public static final SuspiciousStewEffects EMPTY = new SuspiciousStewEffects(List.of());

    public record Entry(class_1291 effect, int duration) {}

    /** A copy with {@code entry} appended. */
    public SuspiciousStewEffects withEffectAdded(Entry entry) {
        List<Entry> list = new ArrayList<>(effects);
        list.add(entry);
        // The original value is unchanged. The copy's list is immutable too.
        return new SuspiciousStewEffects(List.copyOf(list));
    }

    /** The effects as an NBT list; effects without a registry id are skipped. */
    public class_2499 toTag() {
        class_2499 list = new class_2499();
        for (Entry entry : effects) {
            class_2960 id = class_7923.field_41174.method_10221(entry.effect());
            // An unregistered effect is dropped silently, so saving and then loading loses it.
            if (id == null) continue;
            class_2487 e = new class_2487();
            e.method_10582("id", id.toString());
            e.method_10569("duration", entry.duration());
            list.add(e);
        }
        return list;
    }

    /** Reads an NBT list, dropping entries whose effect is unknown. */
    public static SuspiciousStewEffects fromTag(class_2499 list) {
        List<Entry> entries = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            class_2487 e = list.method_10602(i);
            // An id that does not parse gives null, and its entry is dropped like an unknown
            // effect.
            class_2960 id = class_2960.method_12829(e.method_10558("id"));
            class_1291 effect = id == null ? null : class_7923.field_41174.method_10223(id);
            if (effect == null) continue;
            // Entries are kept in list order.
            entries.add(new Entry(effect, e.method_10550("duration")));
        }
        return new SuspiciousStewEffects(List.copyOf(entries));
    }

    /** Writes an effects value under {@code key}; does nothing for null. */
    public static void save(class_2487 tag, String key, SuspiciousStewEffects effects) {
        // For null, anything already stored under the key stays as it is.
        if (effects != null) {
            tag.method_10566(key, effects.toTag());
        }
    }

    /** Reads the effects list under {@code key}, or null when there is none. */
    public static SuspiciousStewEffects load(class_2487 tag, String key) {
        // Returns null rather than EMPTY when nothing is stored, so callers can tell "absent" from
        // "no effects".
        return tag.method_10573(key, 9) ? fromTag(tag.method_10554(key, 10)) : null;
    }

    /** The effects value as a typed component. */
    public static class Component extends GgeComponent<SuspiciousStewEffects> {
        public Component(String key) {
            super(key);
        }

        @Override
        protected SuspiciousStewEffects read(class_2487 tag) {
            // This only runs when the key is present, since get checks for it first.
            return fromTag(tag.method_10554(key, 10));
        }

        @Override
        protected void write(class_2487 tag, SuspiciousStewEffects value) {
            tag.method_10566(key, value.toTag());
        }
    }
}
