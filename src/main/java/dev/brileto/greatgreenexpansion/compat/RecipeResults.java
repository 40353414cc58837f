/*
 * Turns a recipe's result JSON into an item stack, including a components object. stripped returns
 * a deep copy without result.components for the ordinary parser. result parses the plain part
 * itself and then writes each component onto the stack through apply. apply handles two minecraft
 * ids and the mod's own int and string components, and throws JsonParseException for anything
 * else.
 */
package dev.brileto.greatgreenexpansion.compat;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import dev.brileto.greatgreenexpansion.compat.component.DataComponents;
import dev.brileto.greatgreenexpansion.compat.component.DyedItemColor;
import dev.brileto.greatgreenexpansion.compat.component.GgeComponent;
import dev.brileto.greatgreenexpansion.compat.component.IntComponent;
import dev.brileto.greatgreenexpansion.compat.component.StringComponent;
import dev.brileto.greatgreenexpansion.compat.component.SuspiciousStewEffects;
import dev.brileto.greatgreenexpansion.init.GreatGreenExpansionModDataComponents;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.class_1291;
import net.minecraft.class_1799;
import net.minecraft.class_2960;
import net.minecraft.class_1869;
import net.minecraft.class_3518;
import net.minecraft.class_7923;

/** Materializes a data-driven recipe's {@code result} on 1.20.1, including a {@code components} object.
 *  {@link #stripped} gives the recipe with a vanilla-shaped result (components removed);
 *  {@link #result} builds the full stack, applying those components itself. */
public final class RecipeResults {
    private RecipeResults() {}

    /** The recipe JSON with {@code result.components} removed, so it parses as a plain vanilla result. */
    public static JsonObject stripped(JsonObject recipe) {
        // Works on a deep copy, so the caller's recipe keeps its components for a later call to
        // result.
        JsonObject copy = recipe.deepCopy();
        JsonObject result = class_3518.method_15296(copy, "result");
        result.remove("components");
        return copy;
    }

    /** The recipe's {@code result}, including its {@code components}, as a finished {@link class_1799}. */
    public static class_1799 result(JsonObject recipe) {
        JsonObject result = class_3518.method_15296(recipe, "result");
        // The plain copy is parsed into the base stack. The components are then read from the
        // untouched original result object.
        JsonObject plain = result.deepCopy();
        plain.remove("components");
        class_1799 stack = class_1869.method_35228(plain);
        if (result.has("components")) {
            apply(stack, class_3518.method_15296(result, "components"));
        }
        return stack;
    }

    private static void apply(class_1799 stack, JsonObject components) {
        for (Map.Entry<String, JsonElement> e : components.entrySet()) {
            class_2960 type = new class_2960(e.getKey());
            JsonElement value = e.getValue();
            switch (type.toString()) {
                // The colour may be given either as an object with an rgb field or as a bare int.
                case "minecraft:dyed_color" ->
                        DataComponents.DYED_COLOR.set(stack, new DyedItemColor(value.isJsonObject()
                                ? class_3518.method_15260(value.getAsJsonObject(), "rgb") : value.getAsInt()));
                case "minecraft:suspicious_stew_effects" ->
                        DataComponents.SUSPICIOUS_STEW_EFFECTS.set(stack, effects(value.getAsJsonArray()));
                default -> {
                    // Any other id outside the great_green_expansion namespace is rejected, so an
                    // unsupported vanilla component throws instead of being silently dropped.
                    if (!"great_green_expansion".equals(type.method_12836())) {
                        throw new JsonParseException("Unsupported result component on 1.20.1: " + type);
                    }
                    GgeComponent<?> component = GreatGreenExpansionModDataComponents.byName(type.method_12832());
                    // Only int and string components can be set from JSON. An unmatched name,
                    // including a null lookup result, reaches the else branch and throws. Values
                    // go through GgeComponent.set, so one equal to the item's default is removed
                    // rather than stored, and IntComponent clamps the rest to [0, max].
                    if (component instanceof IntComponent ints) {
                        ints.set(stack, value.getAsInt());
                    } else if (component instanceof StringComponent strings) {
                        strings.set(stack, value.getAsString());
                    } else {
                        throw new JsonParseException("Unknown GGE result component: " + type);
                    }
                }
            }
        }
    }

    private static SuspiciousStewEffects effects(JsonArray array) {
        List<SuspiciousStewEffects.Entry> entries = new ArrayList<>();
        for (JsonElement element : array) {
            JsonObject o = element.getAsJsonObject();
            class_2960 id = new class_2960(class_3518.method_15265(o, "id"));
            // An unknown effect id throws here instead of being skipped as in
            // SuspiciousStewEffects.fromTag. 160 is passed as the duration for an entry that has
            // none.
            class_1291 effect = class_7923.field_41174.method_17966(id)
                    .orElseThrow(() -> new JsonParseException("Unknown effect " + id));
            entries.add(new SuspiciousStewEffects.Entry(effect, class_3518.method_15282(o, "duration", 160)));
        }
        return new SuspiciousStewEffects(List.copyOf(entries));
    }
}
