/*
 * Checks the data against the running server in four ways. The count of recipe JSON files must
 * match what the recipe manager decoded, and each recipe must re-encode to the values its file
 * holds. Every tag of every built-in registry must have members, and each block loot table must
 * drop something in at least one block state.
 */
package dev.brileto.greatgreenexpansion.recipe;

import static org.junit.jupiter.api.Assertions.*;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.serialization.Codec;
import com.mojang.serialization.JsonOps;

import dev.brileto.greatgreenexpansion.ModTest;

import java.io.Reader;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import org.junit.jupiter.api.Test;

/** Every recipe, tag and block loot table in data/ loads as the game reads it. */
class DataLoadsTest extends ModTest {
	@Test
	@SuppressWarnings({"unchecked", "rawtypes"})
	void everyRecipeTagAndLootTableLoads() throws Exception {
		Map<Identifier, Resource> recipeFiles = server.getResourceManager().listResources("recipe", f -> f.getPath().endsWith(".json"));
		// A file that fails to decode is left out of the recipe manager, so the two counts differ.
		assertEquals(recipeFiles.size(), server.getRecipeManager().getRecipes().size(), "every recipe file decodes");
		for (RecipeHolder<?> holder : server.getRecipeManager().getRecipes()) {
			Identifier id = holder.id().identifier();
			JsonObject file;
			// Maps a recipe id back to its file: ns:weed_brownie becomes
			// ns:recipe/weed_brownie.json.
			try (Reader reader = recipeFiles.get(id.withPath("recipe/" + id.getPath() + ".json")).openAsReader()) {
				file = JsonParser.parseReader(reader).getAsJsonObject();
			}
			Codec codec = holder.value().getSerializer().codec().codec();
			JsonObject encoded = ((JsonElement) codec.encodeStart(JsonOps.INSTANCE, holder.value()).getOrThrow()).getAsJsonObject();
			// Only keys the codec writes are compared, so fields the file has but the encoder
			// leaves out are not checked.
			for (String key : encoded.keySet()) assertEquals(file.get(key), encoded.get(key), id + " encodes its " + key + " back");
		}

		for (Registry<?> registry : BuiltInRegistries.REGISTRY)
			registry.getTags().forEach(tag -> assertFalse(((Registry) registry).getTagOrEmpty(tag).isEmpty(), tag + " resolves"));

		for (Identifier file : server.getResourceManager().listResources("loot_table/blocks", f -> f.getPath().endsWith(".json")).keySet()) {
			// Index 18 is where the name starts after "loot_table/blocks/", and the last 5
			// characters drop ".json", so loot_table/blocks/jar.json names block jar. orElseThrow
			// fails for a table with no matching block.
			Block block = BuiltInRegistries.BLOCK.get(file.withPath(file.getPath().substring(18, file.getPath().length() - 5))).orElseThrow().value();
			Set<Item> drops = new HashSet<>();
			// Drops are rolled for every state with no block entity and an empty tool, and
			// collected by item.
			for (BlockState state : block.getStateDefinition().getPossibleStates())
				for (ItemStack stack : Block.getDrops(state, level, BlockPos.ZERO, null, player, ItemStack.EMPTY)) drops.add(stack.getItem());
			assertFalse(drops.isEmpty(), file + " drops something");
		}
	}
}
