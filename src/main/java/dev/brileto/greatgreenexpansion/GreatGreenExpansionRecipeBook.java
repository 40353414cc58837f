package dev.brileto.greatgreenexpansion;

import dev.brileto.greatgreenexpansion.init.GreatGreenExpansionModItems;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.client.ClientRecipeBook;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.recipebook.RecipeBookComponent;
import net.minecraft.client.gui.screens.recipebook.SearchRecipeBookCategory;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.util.context.ContextMap;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeBookCategories;
import net.minecraft.world.item.crafting.RecipeBookCategory;
import net.minecraft.world.item.crafting.display.RecipeDisplayEntry;
import net.minecraft.world.item.crafting.display.SlotDisplayContext;

/**
 * Splits our recipes out of the vanilla crafting tabs into the "Great Green Expansion"
 * recipe book tab.
 *
 * On the client a GGE recipe is routed to a category of our own instead of the
 * category it was sent with.
 */
@Environment(EnvType.CLIENT)
public final class GreatGreenExpansionRecipeBook {

    /**
     * The category GGE recipes live in.  Created here rather than taken from
     * {@code RecipeBookCategories}.
     */
    public static final RecipeBookCategory GGE_CATEGORY = new RecipeBookCategory();

    /**
     * Compared against item registry namespaces, so every item registered under this namespace
     * counts as a GGE item, whatever recipe produces it.
     */
    private static final String NS = "great_green_expansion";

    private GreatGreenExpansionRecipeBook() {
    }

    /** True when GGE recipes should be separated into their own tab. */
    public static boolean enabled() {
        return GreatGreenExpansionClientConfig.recipeTab;
    }

    /**
     * The category a recipe is displayed under.  A display whose results
     * include a GGE item moves out of any of the vanilla crafting tabs into
     * our own; everything else is untouched.
     *
     * <p>Only the four crafting tabs are ever redirected, never the
     * furnace/blasting/smoking/campfire/stonecutter categories.
     */
    public static RecipeBookCategory categoryFor(RecipeDisplayEntry entry) {
        RecipeBookCategory category = entry.category();
        // With the tab off, every recipe keeps the category it arrived with, and maybeAddTab adds
        // no tab that would show GGE_CATEGORY.
        if (!enabled()) return category;
        if (category != RecipeBookCategories.CRAFTING_BUILDING_BLOCKS
                && category != RecipeBookCategories.CRAFTING_REDSTONE
                && category != RecipeBookCategories.CRAFTING_EQUIPMENT
                && category != RecipeBookCategories.CRAFTING_MISC) return category;
        return isGge(entry) ? GGE_CATEGORY : category;
    }

    /** Does this recipe produce one of our items? */
    private static boolean isGge(RecipeDisplayEntry entry) {
        Minecraft client = Minecraft.getInstance();
        // Result stacks can only be resolved against a loaded level. With no level the recipe
        // stays in its original tab.
        if (client.level == null) return false;
        try {
            ContextMap context = SlotDisplayContext.fromLevel(client.level);
            for (ItemStack stack : entry.resultItems(context)) {
                if (!stack.isEmpty()
                        && NS.equals(BuiltInRegistries.ITEM.getKey(stack.getItem()).getNamespace())) {
                    return true;
                }
            }
        } catch (Exception e) {
            // Any failure while resolving the results leaves the recipe in its original tab
            // instead of breaking the recipe book.
            return false;
        }
        return false;
    }

    /**
     * Should this result be hidden in the stacked tab icon?  True for any
     * non-empty stack of a GGE item.
     */
    public static boolean suppressStackedIcon(ItemStack stack) {
        // Same namespace test as isGge, but on a single stack, so it needs no level.
        return !stack.isEmpty()
                && NS.equals(BuiltInRegistries.ITEM.getKey(stack.getItem()).getNamespace());
    }

    /**
     * Appends the GGE tab to a recipe book - but only the crafting one.
     * Appended after the vanilla tabs rather than inserted among them.
     */
    public static List<RecipeBookComponent.TabInfo> maybeAddTab(List<RecipeBookComponent.TabInfo> tabs) {
        if (!enabled() || !isCraftingBook(tabs)) return tabs;
        // Copied so the caller's list is never modified. When nothing is added, the same list is
        // returned.
        List<RecipeBookComponent.TabInfo> extended = new ArrayList<>(tabs);
        extended.add(new RecipeBookComponent.TabInfo(GreatGreenExpansionModItems.MARIJANE_LEAF, GGE_CATEGORY));
        return extended;
    }

    /**
     * Identifies the crafting book from its own tabs: it is the one holding
     * the crafting search tab.
     */
    private static boolean isCraftingBook(List<RecipeBookComponent.TabInfo> tabs) {
        for (RecipeBookComponent.TabInfo tab : tabs) {
            if (tab.category() == SearchRecipeBookCategory.CRAFTING) return true;
        }
        return false;
    }

    /**
     * Rebuilds the client recipe book's collections and search trees, so a
     * change of the tab option re-sorts the recipes into their categories.
     */
    public static void refresh() {
        Minecraft client = Minecraft.getInstance();
        // Before a player exists there is no book to re-sort. The current option value is picked
        // up when the collections are built later.
        if (client.player == null) return;
        if (!(client.player.getRecipeBook() instanceof ClientRecipeBook book)) return;
        // Collections first: the search trees are rebuilt from the book, so they must see the
        // re-sorted collections.
        book.rebuildCollections();
        ClientPacketListener connection = client.getConnection();
        if (connection != null && client.level != null) {
            connection.searchTrees().updateRecipes(book, client.level);
        }
    }
}
