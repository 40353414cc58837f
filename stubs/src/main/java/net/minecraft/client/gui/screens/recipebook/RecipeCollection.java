// Stand-in for Minecraft's net.minecraft.client.gui.screens.recipebook.RecipeCollection.
package net.minecraft.client.gui.screens.recipebook;

import java.util.List;
import net.minecraft.world.item.crafting.display.RecipeDisplayEntry;

public class RecipeCollection {
    private final List<RecipeDisplayEntry> entries;

    public RecipeCollection(List<RecipeDisplayEntry> entries) {
        this.entries = entries;
    }

    public List<RecipeDisplayEntry> getRecipes() {
        return entries;
    }
}
