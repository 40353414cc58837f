// Stand-in for Minecraft's net.minecraft.world.item.crafting.RecipeManager.
package net.minecraft.world.item.crafting;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.serialization.JsonOps;
import java.io.Reader;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.level.Level;

// Reads data/<ns>/recipe/<path>.json, each decoded by the serializer its "type" names; a bad file is logged and skipped.
public class RecipeManager {
	private final Map<ResourceKey<Recipe<?>>, RecipeHolder<?>> byKey = new LinkedHashMap<>();

	public RecipeManager(ResourceManager resources) {
		resources.listResources("recipe", id -> id.getPath().endsWith(".json")).forEach((file, resource) -> {
			Identifier id = file.withPath(file.getPath().substring(7, file.getPath().length() - 5));
			try {
				Recipe<?> recipe = read(resource);
				byKey.put(ResourceKey.create(Registries.RECIPE, id), new RecipeHolder<>(ResourceKey.create(Registries.RECIPE, id), recipe));
			} catch (Exception e) {
				// Failures go to standard error, where Minecraft reports them through its logger.
				System.err.println("Couldn't parse recipe " + id + ": " + e.getMessage());
			}
		});
	}

	private static Recipe<?> read(Resource resource) throws Exception {
		try (Reader reader = resource.openAsReader()) {
			JsonObject json = JsonParser.parseReader(reader).getAsJsonObject();
			Identifier type = Identifier.parse(json.get("type").getAsString());
			RecipeSerializer<?> serializer = BuiltInRegistries.RECIPE_SERIALIZER.getValue(type);
			if (serializer == null) throw new IllegalStateException("Unknown recipe type " + type);
			return serializer.codec().codec().parse(JsonOps.INSTANCE, json).getOrThrow(IllegalStateException::new);
		}
	}

	public Collection<RecipeHolder<?>> getRecipes() { return byKey.values(); }

	public Optional<RecipeHolder<?>> byKey(ResourceKey<Recipe<?>> key) { return Optional.ofNullable(byKey.get(key)); }

	/**
	 * Minecraft's getRecipeFor takes a recipe type, but this one takes none: it scans every loaded
	 * recipe in file order and returns the first crafting recipe that matches.
	 */
	@SuppressWarnings("unchecked")
	public Optional<RecipeHolder<CraftingRecipe>> getRecipeFor(CraftingInput input, Level level) {
		for (RecipeHolder<?> holder : byKey.values())
			if (holder.value() instanceof CraftingRecipe recipe && recipe.matches(input, level)) return Optional.of((RecipeHolder<CraftingRecipe>) holder);
		return Optional.empty();
	}
}
