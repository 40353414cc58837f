// Stand-in for Minecraft's net.minecraft.world.level.storage.loot.LootTable.
package net.minecraft.world.level.storage.loot;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;

// Reads data/<ns>/loot_table/<path>.json: pools with rolls, weighted item / alternatives / group entries,
// block_state_property, random_chance, match_tool, inverted, any_of, all_of conditions and set_count.
public final class LootTable {
	public static final LootTable EMPTY = new LootTable(new JsonObject());
	private final JsonObject json;

	private LootTable(JsonObject json) { this.json = json; }

	public static LootTable forBlock(LootParams.Builder params, Block block) {
		Identifier id = BuiltInRegistries.BLOCK.getKey(block);
		ResourceManager rm = params.getLevel().getServer() == null ? null : params.getLevel().getServer().getResourceManager();
		if (id == null || rm == null) return EMPTY;
		Optional<Resource> res = rm.getResource(id.withPath("loot_table/blocks/" + id.getPath() + ".json"));
		if (res.isEmpty()) return EMPTY;
		try (Reader r = res.get().openAsReader()) {
			return new LootTable(JsonParser.parseReader(r).getAsJsonObject());
		} catch (Exception e) {
			throw new IllegalStateException("Bad loot table for " + id, e);
		}
	}

	public List<ItemStack> getRandomItems(LootParams.Builder params) {
		List<ItemStack> out = new ArrayList<>();
		RandomSource random = params.getLevel().getRandom();
		for (JsonElement p : array(json, "pools")) {
			JsonObject pool = p.getAsJsonObject();
			if (!test(array(pool, "conditions"), params)) continue;
			// bonus_rolls and luck are ignored here.
			int rolls = number(pool.get("rolls"), random, 1);
			for (int i = 0; i < rolls; i++) {
				List<JsonObject> picks = new ArrayList<>();
				for (JsonElement e : array(pool, "entries")) expand(e.getAsJsonObject(), params, picks);
				int total = 0;
				for (JsonObject e : picks) total += weight(e);
				if (total <= 0) continue;
				int roll = random.nextInt(total);
				for (JsonObject e : picks) {
					if ((roll -= weight(e)) >= 0) continue;
					ItemStack stack = new ItemStack(item(e.get("name").getAsString()));
					for (JsonArray fns : List.of(array(e, "functions"), array(pool, "functions"), array(json, "functions"))) apply(fns, stack, params);
					// Each stack goes out whole, not split at its max stack size as Minecraft
					// does.
					if (!stack.isEmpty()) out.add(stack);
					break;
				}
			}
		}
		return out;
	}

	private static Item item(String id) { return BuiltInRegistries.ITEM.get(Identifier.parse(id)).orElseThrow(() -> new IllegalStateException("Unknown item " + id)).value(); }

	private static int weight(JsonObject e) { return e.has("weight") ? e.get("weight").getAsInt() : 1; }

	private static String type(JsonObject o, String key) { return o.has(key) ? Identifier.parse(o.get(key).getAsString()).getPath() : ""; }

	private static JsonArray array(JsonObject o, String key) { return o.has(key) ? o.getAsJsonArray(key) : new JsonArray(); }

	private static void expand(JsonObject e, LootParams.Builder params, List<JsonObject> out) {
		if (!test(array(e, "conditions"), params)) return;
		switch (type(e, "type")) {
			case "item" -> out.add(e);
			case "alternatives" -> {
				for (JsonElement c : array(e, "children")) {
					int before = out.size();
					expand(c.getAsJsonObject(), params, out);
					if (out.size() > before) return;
				}
			}
			// sequence expands every child like group, where Minecraft stops at the first child
			// whose conditions fail.
			case "group", "sequence" -> { for (JsonElement c : array(e, "children")) expand(c.getAsJsonObject(), params, out); }
			// Other entry types, including empty, add nothing and take no weight; in Minecraft an
			// empty entry still takes its weight.
			default -> {}
		}
	}

	private static boolean test(JsonArray conditions, LootParams.Builder params) {
		for (JsonElement c : conditions) if (!test(c.getAsJsonObject(), params)) return false;
		return true;
	}

	@SuppressWarnings({"unchecked", "rawtypes"})
	private static boolean test(JsonObject c, LootParams.Builder params) {
		switch (type(c, "condition")) {
			case "inverted": return !test(c.getAsJsonObject("term"), params);
			case "all_of": return test(array(c, "terms"), params);
			case "any_of":
				for (JsonElement t : array(c, "terms")) if (test(t.getAsJsonObject(), params)) return true;
				return false;
			case "random_chance": return params.getLevel().getRandom().nextFloat() < c.get("chance").getAsFloat();
			case "match_tool":
				JsonObject pred = c.has("predicate") ? c.getAsJsonObject("predicate") : new JsonObject();
				if (!pred.has("items") || params.tool.isEmpty()) return false;
				JsonElement items = pred.get("items");
				List<JsonElement> ids = items.isJsonArray() ? items.getAsJsonArray().asList() : List.of(items);
				for (JsonElement id : ids) if (params.tool.is(item(id.getAsString()))) return true;
				return false;
			case "block_state_property":
				BlockState state = params.blockState;
				if (state == null || state.getBlock() != BuiltInRegistries.BLOCK.getValue(Identifier.parse(c.get("block").getAsString()))) return false;
				if (c.has("properties")) for (Map.Entry<String, JsonElement> e : c.getAsJsonObject("properties").entrySet()) {
					Property p = state.getBlock().getStateDefinition().getProperty(e.getKey());
					// Only exact string values match here; Minecraft also accepts min/max ranges.
					if (p == null || !p.getName(state.getValue(p)).equals(e.getValue().getAsString())) return false;
				}
				return true;
			// Condition types not handled above pass here, where Minecraft evaluates them.
			default: return true;
		}
	}

	private static void apply(JsonArray functions, ItemStack stack, LootParams.Builder params) {
		for (JsonElement f : functions) {
			JsonObject fn = f.getAsJsonObject();
			// Functions other than set_count are skipped here; Minecraft applies them all.
			if (!type(fn, "function").equals("set_count") || !test(array(fn, "conditions"), params)) continue;
			int n = number(fn.get("count"), params.getLevel().getRandom(), 1);
			stack.setCount(fn.has("add") && fn.get("add").getAsBoolean() ? stack.getCount() + n : n);
		}
	}

	private static int number(JsonElement e, RandomSource random, int fallback) {
		if (e == null) return fallback;
		if (e.isJsonPrimitive()) return Math.round(e.getAsFloat());
		JsonObject o = e.getAsJsonObject();
		switch (type(o, "type")) {
			case "constant": return Math.round(o.get("value").getAsFloat());
			case "binomial":
				int n = number(o.get("n"), random, 0), hits = 0;
				float p = o.get("p").getAsFloat();
				for (int i = 0; i < n; i++) if (random.nextFloat() < p) hits++;
				return hits;
			default:
				int min = number(o.get("min"), random, 0), max = number(o.get("max"), random, min);
				return min + random.nextInt(Math.max(1, max - min + 1));
		}
	}
}
