// Stand-in for Minecraft's net.minecraft.client.multiplayer.SessionSearchTrees.
package net.minecraft.client.multiplayer;

import java.util.List;
import net.minecraft.client.ClientRecipeBook;
import net.minecraft.client.gui.screens.recipebook.RecipeCollection;
import net.minecraft.client.gui.screens.recipebook.SearchRecipeBookCategory;
import net.minecraft.world.level.Level;

/**
 * Keeps crafting collections as they are, while Minecraft builds a search index.
 */
public class SessionSearchTrees {
    public List<RecipeCollection> recipes = List.of();

    public void updateRecipes(ClientRecipeBook book, Level level) {
        recipes = book.getCollection(SearchRecipeBookCategory.CRAFTING);
    }
}
