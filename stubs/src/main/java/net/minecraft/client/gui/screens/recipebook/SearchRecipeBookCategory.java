// Stand-in for Minecraft's net.minecraft.client.gui.screens.recipebook.SearchRecipeBookCategory.
package net.minecraft.client.gui.screens.recipebook;

import java.util.List;
import net.minecraft.world.item.crafting.ExtendedRecipeBookCategory;
import net.minecraft.world.item.crafting.RecipeBookCategories;
import net.minecraft.world.item.crafting.RecipeBookCategory;

public enum SearchRecipeBookCategory implements ExtendedRecipeBookCategory {
    /**
     * Only CRAFTING exists here, whereas Minecraft also has furnace, blast furnace and smoker
     * search categories.
     */
    CRAFTING(List.of(RecipeBookCategories.CRAFTING_BUILDING_BLOCKS, RecipeBookCategories.CRAFTING_REDSTONE,
            RecipeBookCategories.CRAFTING_EQUIPMENT, RecipeBookCategories.CRAFTING_MISC));

    private final List<RecipeBookCategory> includedCategories;

    SearchRecipeBookCategory(List<RecipeBookCategory> includedCategories) {
        this.includedCategories = includedCategories;
    }

    public List<RecipeBookCategory> includedCategories() {
        return includedCategories;
    }
}
