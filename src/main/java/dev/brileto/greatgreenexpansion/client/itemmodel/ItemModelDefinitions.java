/*
 * Parses item-model JSON files under items in the great_green_expansion namespace into a tree of
 * Node records, one per item found in the registry. load does the parsing on a given executor and
 * returns the trees plus every referenced model id. install then publishes them and builds
 * per-item default tint tables; each static map is replaced, never edited. When a stack is
 * rendered, select walks its tree into a list of leaves and tintsOf merges their tint pairs. color
 * then reads that merged array from the thread-local CURRENT, or the per-item defaults when
 * CURRENT is unset.
 */
package dev.brileto.greatgreenexpansion.client.itemmodel;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import dev.brileto.greatgreenexpansion.GreatGreenExpansionMod;
import dev.brileto.greatgreenexpansion.compat.component.DataComponents;
import dev.brileto.greatgreenexpansion.compat.component.DyedItemColor;
import dev.brileto.greatgreenexpansion.compat.component.GgeComponent;
import dev.brileto.greatgreenexpansion.init.GreatGreenExpansionModDataComponents;

import java.io.Reader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1309;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2960;
import net.minecraft.class_3298;
import net.minecraft.class_3300;
import net.minecraft.class_7923;
import net.minecraft.class_811;

import org.jetbrains.annotations.Nullable;

/**
 * Item-model definitions: {@code model} / {@code empty} / {@code composite} /
 * {@code select}(display_context, component) / {@code condition}(using_item) /
 * {@code range_dispatch}(damage). Each definition parses into the {@link Node} tree below;
 * {@link #select(Node, class_1799, class_811, class_1309, List)} resolves a tree to the drawable
 * leaves for the current stack + context, and {@link #color(class_1799, int)} exposes the
 * tree's dye and constant tints for the item colour provider.
 */
@Environment(EnvType.CLIENT)
public final class ItemModelDefinitions {
	/** Marks a default tint slot that has no tint. */
	public static final int NO_TINT = -1;

	private ItemModelDefinitions() {
	}

	/**
	 * Marker with no methods; collect and select dispatch with instanceof over the records below.
	 * A new Node record therefore needs a branch in both, or it contributes nothing.
	 */
	public interface Node {
	}

	/** A drawable model with its tint slots as {@code [type, value]} pairs. */
	public record Leaf(class_2960 model, int[] tints) implements Node {
	}

	public record Composite(List<Node> parts) implements Node {
	}

	/**
	 * Neither collect nor select has a branch for it, so it adds no leaves and the definition
	 * draws nothing.
	 */
	public record Empty() implements Node {
	}

	/**
	 * Keys are compared with class_811.method_15434() in select. A key may map to null when its
	 * case model parsed to null.
	 */
	public record ContextSelect(Map<String, Node> cases, @Nullable Node fallback) implements Node {
	}

	/** component equality against String/Int constants. */
	public record ComponentSelect(String component, List<Object> whens, List<Node> cases, @Nullable Node fallback) implements Node {
	}

	/** {@code condition using_item} — the holder is using this very stack. */
	public record UsingItem(Node onTrue, Node onFalse) implements Node {
	}

	/** {@code range_dispatch damage entries=[{threshold, model}]} on the damage fraction. */
	public record DamageDispatch(float[] thresholds, List<Node> entries, @Nullable Node fallback) implements Node {
	}

	/**
	 * Replaced whole by install and never modified; volatile, so render threads see the latest
	 * installed map without locking.
	 */
	private static volatile Map<class_1792, Node> definitions = Map.of();
	/**
	 * Per item, four tint values in slot order, holding NO_TINT where no leaf of the tree tints
	 * that slot.
	 */
	private static volatile Map<class_1792, int[]> defaultTints = Map.of();
	/** per item, per tint slot: dye tints recolour with the stack's dye, constants don't. */
	private static volatile Map<class_1792, boolean[]> dyeTints = Map.of();

	/**
	 * Returns null for items with no parsed definition, which includes files that failed to parse
	 * or whose tree parsed to null.
	 */
	public static @Nullable Node get(class_1792 item) {
		return definitions.get(item);
	}

	/**
	 * models holds every id of a model leaf in first-seen order, including leaves in branches that
	 * select may never reach.
	 */
	public record Loaded(Map<class_1792, Node> definitions, Set<class_2960> models) {
	}

	/** Parse every {@code great_green_expansion:items/*.json} definition. */
	public static CompletableFuture<Loaded> load(class_3300 manager, Executor executor) {
		// Writes no static field; the result takes effect only when install is called with it.
		return CompletableFuture.supplyAsync(() -> {
			Map<class_1792, Node> out = new HashMap<>();
			Set<class_2960> models = new LinkedHashSet<>();
			// Only .json files in this namespace are listed. Example: items/foo.json becomes item
			// id great_green_expansion:foo, and items/a/b.json becomes a/b.
			Map<class_2960, class_3298> files = manager.method_14488("items",
					id -> id.method_12836().equals("great_green_expansion") && id.method_12832().endsWith(".json"));
			for (Map.Entry<class_2960, class_3298> e : files.entrySet()) {
				String path = e.getKey().method_12832();
				class_2960 itemId = new class_2960(e.getKey().method_12836(),
						path.substring("items/".length(), path.length() - ".json".length()));
				// A file naming an item missing from the registry is skipped without a warning.
				class_1792 item = class_7923.field_41178.method_17966(itemId).orElse(null);
				if (item == null) {
					continue;
				}
				try (Reader reader = e.getValue().method_43039()) {
					JsonObject root = JsonParser.parseReader(reader).getAsJsonObject();
					// A null node leaves the item without a definition. This happens with a
					// missing model key, a special model, or a composite whose parts all parse to
					// null.
					Node node = parse(root.getAsJsonObject("model"), models);
					if (node != null) {
						out.put(item, node);
					}
				} catch (Exception ex) {
					// Any failure drops only this file and the loop continues. Examples are the
					// IllegalArgumentException for unsupported types, or a NullPointerException
					// from a missing required key.
					GreatGreenExpansionMod.LOGGER.warn("Could not read item model definition {}", e.getKey(), ex);
				}
			}
			return new Loaded(Map.copyOf(out), models);
		}, executor);
	}

	/** Apply a reloaded set of definitions plus their pre-computed default tints. */
	public static void install(Loaded loaded) {
		// Each of the three fields gets a new immutable map rather than an edit in place.
		definitions = loaded.definitions();
		Map<class_1792, int[]> tints = new HashMap<>();
		Map<class_1792, boolean[]> dyes = new HashMap<>();
		for (Map.Entry<class_1792, Node> e : loaded.definitions().entrySet()) {
			List<Leaf> leaves = new ArrayList<>();
			// Gathers leaves from every branch, not only the ones a given stack would select.
			collect(e.getValue(), leaves);
			int[] t = new int[4];
			boolean[] d = new boolean[4];
			Arrays.fill(t, NO_TINT);
			for (Leaf leaf : leaves) {
				// Only the first four slots count, and the first leaf in collect order with a
				// known tint for a slot fixes it. Example: leaf A [1,0xFF0000] and leaf B
				// [0,0x00FF00,0,0x0000FF] give slot 0 = 0xFF0000 as dye and slot 1 = 0x0000FF as
				// constant. Slots 2 and 3 stay NO_TINT. ContextSelect cases arrive in HashMap
				// order, not file order.
				for (int i = 0; i < Math.min(4, leaf.tints().length / 2); i++) {
					// Stored values are masked to 24 bits and so never equal -1; a real tint is
					// never mistaken for an empty slot.
					if (t[i] == NO_TINT && leaf.tints()[i * 2] != Integer.MIN_VALUE) {
						t[i] = leaf.tints()[i * 2 + 1];
						d[i] = leaf.tints()[i * 2] == 1;
					}
				}
			}
			tints.put(e.getKey(), t);
			dyes.put(e.getKey(), d);
		}
		defaultTints = Map.copyOf(tints);
		dyeTints = Map.copyOf(dyes);
	}

	/**
	 * A null node matches no instanceof branch and adds nothing, so null entries left by special
	 * models need no check.
	 */
	private static void collect(Node node, List<Leaf> out) {
		if (node instanceof Leaf leaf) {
			out.add(leaf);
		} else if (node instanceof Composite c) {
			c.parts().forEach(p -> collect(p, out));
		} else if (node instanceof ContextSelect s) {
			s.cases().values().forEach(p -> collect(p, out));
			if (s.fallback() != null) {
				collect(s.fallback(), out);
			}
		} else if (node instanceof ComponentSelect s) {
			s.cases().forEach(p -> collect(p, out));
			if (s.fallback() != null) {
				collect(s.fallback(), out);
			}
		} else if (node instanceof UsingItem u) {
			collect(u.onTrue(), out);
			collect(u.onFalse(), out);
		} else if (node instanceof DamageDispatch d) {
			d.entries().forEach(p -> collect(p, out));
			if (d.fallback() != null) {
				collect(d.fallback(), out);
			}
		}
	}

	/**
	 * Returns null for a null object, for a special model, or for a composite whose parts are all
	 * null. It throws for unsupported types or properties. As a side effect, it adds each model
	 * leaf's id to models.
	 */
	private static @Nullable Node parse(@Nullable JsonObject o, Set<class_2960> models) {
		if (o == null) {
			return null;
		}
		// Stripping the prefix lets model and minecraft:model match alike; any other namespace
		// stays and reaches the default throw.
		String type = o.get("type").getAsString().replace("minecraft:", "");
		switch (type) {
			case "model" -> {
				class_2960 id = new class_2960(o.get("model").getAsString());
				models.add(id);
				// A missing tints key gives an empty array.
				return new Leaf(id, tints(o.getAsJsonArray("tints")));
			}
			case "empty" -> {
				return new Empty();
			}
			case "special" -> {
				// No node is produced, so the parent drops this entry or falls back.
				return null;
			}
			case "composite" -> {
				List<Node> parts = new ArrayList<>();
				for (JsonElement el : o.getAsJsonArray("models")) {
					Node n = parse(el.getAsJsonObject(), models);
					if (n != null) {
						parts.add(n);
					}
				}
				// Null parts are dropped. If none remain, the result is null rather than an empty
				// Composite.
				return parts.isEmpty() ? null : new Composite(List.copyOf(parts));
			}
			case "condition" -> {
				String property = o.get("property").getAsString().replace("minecraft:", "");
				if (!property.equals("using_item")) {
					throw new IllegalArgumentException("unsupported condition " + property);
				}
				// Either branch is null when its key is missing or special; select then recurses
				// with null and adds nothing.
				return new UsingItem(parse(o.getAsJsonObject("on_true"), models), parse(o.getAsJsonObject("on_false"), models));
			}
			case "range_dispatch" -> {
				String property = o.get("property").getAsString().replace("minecraft:", "");
				if (!property.equals("damage")) {
					throw new IllegalArgumentException("unsupported range_dispatch " + property);
				}
				JsonArray entries = o.getAsJsonArray("entries");
				// thresholds[i] and nodes.get(i) stay index-aligned; a null model is kept as a
				// null entry so the alignment holds.
				float[] thresholds = new float[entries.size()];
				List<Node> nodes = new ArrayList<>();
				for (int i = 0; i < entries.size(); i++) {
					JsonObject entry = entries.get(i).getAsJsonObject();
					thresholds[i] = entry.get("threshold").getAsFloat();
					nodes.add(parse(entry.getAsJsonObject("model"), models));
				}
				return new DamageDispatch(thresholds, nodes, parse(o.getAsJsonObject("fallback"), models));
			}
			case "select" -> {
				String property = o.get("property").getAsString().replace("minecraft:", "");
				Node fallback = parse(o.getAsJsonObject("fallback"), models);
				if (property.equals("display_context")) {
					// a case may list several display contexts ({when:[a,b]}); each maps to the same model
					Map<String, Node> cases = new HashMap<>();
					for (JsonElement el : o.getAsJsonArray("cases")) {
						JsonObject c = el.getAsJsonObject();
						Node n = parse(c.getAsJsonObject("model"), models);
						JsonElement when = c.get("when");
						if (when.isJsonArray()) {
							// A later case overwrites an earlier one for the same context name.
							when.getAsJsonArray().forEach(w -> cases.put(w.getAsString(), n));
						} else {
							cases.put(when.getAsString(), n);
						}
					}
					// A case model that parses to null ("special") stays in the map; select falls back for it.
					return new ContextSelect(Collections.unmodifiableMap(cases), fallback);
				}
				if (property.equals("component")) {
					String component = o.get("component").getAsString();
					List<Object> whens = new ArrayList<>();
					List<Node> nodes = new ArrayList<>();
					for (JsonElement el : o.getAsJsonArray("cases")) {
						JsonObject c = el.getAsJsonObject();
						Node n = parse(c.getAsJsonObject("model"), models);
						JsonElement when = c.get("when");
						// A scalar when is wrapped by single so both forms share one loop. Each
						// value adds one entry to whens and one to cases, so the two lists keep
						// the same length and file order.
						for (JsonElement w : when.isJsonArray() ? when.getAsJsonArray() : single(when)) {
							// JSON numbers become Integer, with fractions cut by getAsInt, and
							// every other value a String. equals in select therefore needs the
							// same Java type: Integer 3 never matches the string "3".
							whens.add(w.getAsJsonPrimitive().isNumber() ? (Object) w.getAsInt() : w.getAsString());
							nodes.add(n);
						}
					}
					return new ComponentSelect(component, whens, nodes, fallback);
				}
				throw new IllegalArgumentException("unsupported select " + property);
			}
			default -> throw new IllegalArgumentException("unsupported item model type " + type);
		}
	}

	private static com.google.gson.JsonArray single(JsonElement e) {
		JsonArray a = new JsonArray();
		a.add(e);
		return a;
	}

	/**
	 * Encodes each tint as a pair: the type, then 24-bit RGB. Dye gives 1 and its default,
	 * constant gives 0 and its value, and any other type gives Integer.MIN_VALUE with value 0.
	 * Example: {type:dye, default:-1} gives [1, 0xFFFFFF].
	 */
	private static int[] tints(@Nullable JsonArray array) {
		if (array == null) {
			return new int[0];
		}
		int[] out = new int[array.size() * 2];
		for (int i = 0; i < array.size(); i++) {
			JsonObject t = array.get(i).getAsJsonObject();
			String type = t.get("type").getAsString().replace("minecraft:", "");
			if (type.equals("dye")) {
				out[i * 2] = 1;
				out[i * 2 + 1] = t.get("default").getAsInt() & 0xFFFFFF;
			} else if (type.equals("constant")) {
				out[i * 2] = 0;
				out[i * 2 + 1] = t.get("value").getAsInt() & 0xFFFFFF;
			} else {
				out[i * 2] = Integer.MIN_VALUE;
			}
		}
		return out;
	}

	/** Resolve a tree to its drawable leaves for this stack + context. */
	public static void select(Node node, class_1799 stack, class_811 context, @Nullable class_1309 holder, List<Leaf> out) {
		// Leaves are appended depth-first, and Composite parts keep file order. That order becomes
		// the key order and the drawing order of the composite.
		if (node instanceof Leaf leaf) {
			out.add(leaf);
		} else if (node instanceof Composite c) {
			for (Node part : c.parts()) {
				select(part, stack, context, holder, out);
			}
		} else if (node instanceof ContextSelect s) {
			// An unknown context, or a case that parsed to null, uses the fallback; if that is
			// null too, nothing is added.
			Node n = s.cases().get(context.method_15434());
			n = n != null ? n : s.fallback();
			if (n != null) {
				select(n, stack, context, holder, out);
			}
		} else if (node instanceof ComponentSelect s) {
			// A component outside the namespace or unknown to byName yields null here and goes
			// straight to the fallback.
			Object value = componentValue(stack, s.component());
			Node chosen = null;
			if (value != null) {
				// The first match in file order wins, so a repeated when value after the first is
				// never chosen.
				for (int i = 0; i < s.whens().size(); i++) {
					if (value.equals(s.whens().get(i))) {
						chosen = s.cases().get(i);
						break;
					}
				}
			}
			chosen = chosen != null ? chosen : s.fallback();
			if (chosen != null) {
				select(chosen, stack, context, holder, out);
			}
		} else if (node instanceof UsingItem u) {
			// Uses identity: the holder must be using this exact stack object, not an equal one.
			// With no holder, on_false is used.
			boolean using = holder != null && holder.method_6115() && holder.method_6030() == stack;
			select(using ? u.onTrue() : u.onFalse(), stack, context, holder, out);
		} else if (node instanceof DamageDispatch d) {
			// The value is method_7919 divided by method_7936, clamped to [0,1], or 0 when
			// method_7963 is false. Example: 30 over 120 gives 0.25.
			float value = stack.method_7963() ? Math.max(0.0F,
					Math.min(1.0F, (float) stack.method_7919() / stack.method_7936())) : 0.0F;
			// Picks the largest threshold not above the value; thresholds need not be sorted, and
			// a later equal threshold wins through >=. Example: [0, 0.5, 0.25] with 0.3 chooses
			// index 2, and with 0.1 chooses index 0. A value below every threshold uses the
			// fallback.
			int best = -1;
			for (int i = 0; i < d.thresholds().length; i++) {
				if (value >= d.thresholds()[i] && (best < 0 || d.thresholds()[i] >= d.thresholds()[best])) {
					best = i;
				}
			}
			Node n = best >= 0 ? d.entries().get(best) : d.fallback();
			if (n != null) {
				select(n, stack, context, holder, out);
			}
		}
	}

	private static @Nullable Object componentValue(class_1799 stack, String component) {
		// Only ids in the great_green_expansion namespace are looked up, by path, through
		// GreatGreenExpansionModDataComponents.byName; other namespaces and unknown names return
		// null.
		class_2960 id = new class_2960(component);
		if (!id.method_12836().equals("great_green_expansion")) {
			return null;
		}
		GgeComponent<?> c = GreatGreenExpansionModDataComponents.byName(id.method_12832());
		return c == null ? null : c.get(stack);
	}

	/** Tints of the selection last resolved on this thread, read by {@link #color}. */
	public static final ThreadLocal<int[]> CURRENT = new ThreadLocal<>();

	/**
	 * Colour provider: tint slot → 0x00RRGGBB. With a selection ({@link #CURRENT}), dye slots
	 * take the stack's dye, constants are fixed and anything unknown is white. Without one, the
	 * static per-item default table is used.
	 */
	public static int color(class_1799 stack, int tintIndex) {
		// Slot i is read from the pair at 2i and 2i+1, the layout tintsOf builds. An empty array,
		// from no tinted leaf, gives white for every slot.
		int[] current = CURRENT.get();
		if (current != null) {
			// A negative index, an index past the array, or an unknown type gives white.
			return tintIndex >= 0 && tintIndex * 2 + 1 < current.length && current[tintIndex * 2] != Integer.MIN_VALUE
					? resolve(stack, current[tintIndex * 2] == 1, current[tintIndex * 2 + 1]) : 0xFFFFFF;
		}
		// Used only when nothing has been set in CURRENT on this thread.
		int[] t = defaultTints.get(stack.method_7909());
		boolean[] d = dyeTints.get(stack.method_7909());
		// t has four slots, so index 4 and above, NO_TINT slots and items without a definition all
		// give white.
		return t == null || tintIndex < 0 || tintIndex >= t.length || t[tintIndex] == NO_TINT ? 0xFFFFFF
				: resolve(stack, d[tintIndex], t[tintIndex]);
	}

	/**
	 * A constant returns its stored value. A dye slot uses the stack's DYED_COLOR masked to 24
	 * bits, or the stored default when the stack has none.
	 */
	private static int resolve(class_1799 stack, boolean dye, int value) {
		if (!dye) {
			return value;
		}
		DyedItemColor dyed = DataComponents.DYED_COLOR.get(stack);
		return dyed == null ? value : dyed.rgb() & 0xFFFFFF;
	}

	/** Merge leaf tints for the colour provider: first tinted leaf wins per slot. */
	public static int[] tintsOf(List<Leaf> leaves) {
		// Returns an empty array when no leaf has tints. Otherwise it returns four pairs preset to
		// Integer.MIN_VALUE, so untinted slots read as unknown and color gives white. Example:
		// [1,0xAA] then [0,0xBB,0,0xCC] give [1,0xAA,0,0xCC,MIN,MIN,MIN,MIN].
		int[] out = new int[0];
		for (Leaf leaf : leaves) {
			int[] t = leaf.tints();
			if (t.length == 0) {
				continue;
			}
			if (out.length == 0) {
				out = new int[8];
				Arrays.fill(out, Integer.MIN_VALUE);
			}
			for (int i = 0; i < Math.min(4, t.length / 2); i++) {
				if (out[i * 2] == Integer.MIN_VALUE && t[i * 2] != Integer.MIN_VALUE) {
					out[i * 2] = t[i * 2];
					out[i * 2 + 1] = t[i * 2 + 1];
				}
			}
		}
		return out;
	}

	/** Items that have a definition. */
	public static Set<class_1792> items() {
		// Returns the key set of the map current at the call; a later install replaces that map,
		// so the set does not follow reloads.
		return definitions.keySet();
	}
}
