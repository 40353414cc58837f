// Stand-in for Minecraft's net.minecraft.client.ClientRecipeBook.
package net.minecraft.client;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.client.gui.screens.recipebook.RecipeCollection;
import net.minecraft.client.gui.screens.recipebook.SearchRecipeBookCategory;
import net.minecraft.stats.RecipeBook;
import net.minecraft.world.item.crafting.ExtendedRecipeBookCategory;
import net.minecraft.world.item.crafting.RecipeBookCategory;
import net.minecraft.world.item.crafting.display.RecipeDisplayEntry;

public class ClientRecipeBook extends RecipeBook {
    private final List<RecipeDisplayEntry> known = new ArrayList<>();
    private Map<ExtendedRecipeBookCategory, List<RecipeCollection>> collectionsByTab = Map.of();

    public void add(RecipeDisplayEntry entry) {
        known.add(entry);
    }

    public List<RecipeCollection> getCollection(ExtendedRecipeBookCategory tab) {
        return collectionsByTab.getOrDefault(tab, List.of());
    }

    public void rebuildCollections() {
        Map<RecipeBookCategory, List<RecipeCollection>> byCategory = categorizeAndGroupRecipes(known);
        Map<ExtendedRecipeBookCategory, List<RecipeCollection>> tabs = new HashMap<>();
        byCategory.forEach((category, collections) -> tabs.put(category, List.copyOf(collections)));
        for (SearchRecipeBookCategory search : SearchRecipeBookCategory.values()) {
            List<RecipeCollection> all = new ArrayList<>();
            for (RecipeBookCategory category : search.includedCategories()) all.addAll(byCategory.getOrDefault(category, List.of()));
            tabs.put(search, List.copyOf(all));
        }
        collectionsByTab = Map.copyOf(tabs);
    }

    private static Map<RecipeBookCategory, List<RecipeCollection>> categorizeAndGroupRecipes(Iterable<RecipeDisplayEntry> entries) {
        Map<RecipeBookCategory, List<RecipeCollection>> out = new LinkedHashMap<>();
        for (RecipeDisplayEntry entry : entries) {
            // Each entry gets its own RecipeCollection. Minecraft merges entries that share a
            // recipe group into one collection.
            out.computeIfAbsent(entry.category(), c -> new ArrayList<>()).add(new RecipeCollection(List.of(entry)));
        }
        return out;
    }
}
