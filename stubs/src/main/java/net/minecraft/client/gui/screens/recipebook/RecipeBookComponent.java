// Stand-in for Minecraft's net.minecraft.client.gui.screens.recipebook.RecipeBookComponent.
package net.minecraft.client.gui.screens.recipebook;

import java.util.List;
import net.minecraft.world.inventory.RecipeBookMenu;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.crafting.ExtendedRecipeBookCategory;

public class RecipeBookComponent<T extends RecipeBookMenu> {
    protected final T menu;
    private final List<TabInfo> tabInfos;

    public RecipeBookComponent(T menu, List<TabInfo> tabInfos) {
        this.menu = menu;
        this.tabInfos = tabInfos;
    }

    public List<TabInfo> tabInfos() {
        return tabInfos;
    }

    public record TabInfo(Item icon, ExtendedRecipeBookCategory category) {
    }
}
