/*
 * Works on the client side of the test game. Entries are added to the player's ClientRecipeBook
 * under the category the server's weed_brownie recipe declares, and collections are rebuilt. The
 * test then reads which tab each entry lands in, which tabs a crafting RecipeBookComponent offers
 * and how a RecipeButton draws a mod result. Finally the client recipe-tab option is turned off
 * and back on, and the sorting must follow each change.
 */
package dev.brileto.greatgreenexpansion.recipe;

import static org.junit.jupiter.api.Assertions.*;

import dev.brileto.greatgreenexpansion.GreatGreenExpansionClientConfig;
import dev.brileto.greatgreenexpansion.GreatGreenExpansionRecipeBook;
import dev.brileto.greatgreenexpansion.ModTest;

import java.util.List;

import net.minecraft.client.ClientRecipeBook;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.recipebook.RecipeBookComponent;
import net.minecraft.client.gui.screens.recipebook.RecipeButton;
import net.minecraft.client.gui.screens.recipebook.RecipeCollection;
import net.minecraft.client.gui.screens.recipebook.SearchRecipeBookCategory;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.inventory.CraftingMenu;
import net.minecraft.world.item.ItemStackTemplate;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.ExtendedRecipeBookCategory;
import net.minecraft.world.item.crafting.RecipeBookCategories;
import net.minecraft.world.item.crafting.RecipeBookCategory;
import net.minecraft.world.item.crafting.display.RecipeDisplayEntry;
import net.minecraft.world.item.crafting.display.SlotDisplayContext;
import org.junit.jupiter.api.Test;

/** R3: the client recipe book sorts the mod's recipes into the mod's tab, and re-sorts when the setting changes. */
class RecipeBookTest extends ModTest {
	private List<Integer> ids(ExtendedRecipeBookCategory tab) {
		// Flattens every collection of the tab into the display ids it holds.
		return ((ClientRecipeBook) mc.player.getRecipeBook()).getCollection(tab).stream().flatMap(c -> c.getRecipes().stream()).map(RecipeDisplayEntry::id).toList();
	}

	private List<ExtendedRecipeBookCategory> tabs() {
		// Builds a crafting recipe book over a fresh menu given only the search and misc tabs and
		// returns the tabs it ends up with, so any tab beyond those two is added by the mod.
		return new RecipeBookComponent<>(new CraftingMenu(0, mc.player.getInventory(), ContainerLevelAccess.NULL), List.of(
				new RecipeBookComponent.TabInfo(Items.PAPER, SearchRecipeBookCategory.CRAFTING),
				new RecipeBookComponent.TabInfo(Items.PAPER, RecipeBookCategories.CRAFTING_MISC)))
				.tabInfos().stream().map(RecipeBookComponent.TabInfo::category).toList();
	}

	@Test
	void modRecipesGetTheModTabUntilTheSettingTurnsItOff() {
		// The category comes from the loaded recipe data rather than a constant, so the test
		// follows whatever the data declares.
		RecipeBookCategory brownieCategory = server.getRecipeManager()
				.byKey(ResourceKey.create(Registries.RECIPE, id("weed_brownie"))).orElseThrow().value().recipeBookCategory();
		RecipeDisplayEntry brownie = new RecipeDisplayEntry(1, new ItemStackTemplate(item("weed_brownie")), brownieCategory);
		// Entry 2 is never added to the book; it only fills out the two-recipe collection given to
		// the button.
		RecipeDisplayEntry brownie2 = new RecipeDisplayEntry(2, new ItemStackTemplate(item("weed_brownie")), brownieCategory);
		ClientRecipeBook book = (ClientRecipeBook) mc.player.getRecipeBook();
		book.add(brownie);
		book.add(new RecipeDisplayEntry(3, new ItemStackTemplate(Items.PAPER), RecipeBookCategories.CRAFTING_MISC));
		// Rebuilding sorts the added entries into the per-tab collections that ids() reads.
		book.rebuildCollections();
		assertEquals(List.of(1), ids(GreatGreenExpansionRecipeBook.GGE_CATEGORY));
		assertEquals(List.of(3), ids(RecipeBookCategories.CRAFTING_MISC));
		assertTrue(ids(SearchRecipeBookCategory.CRAFTING).containsAll(List.of(1, 3)), "the search tab lists both");
		// The mod tab comes after the two tabs passed in.
		assertEquals(List.of(SearchRecipeBookCategory.CRAFTING, RecipeBookCategories.CRAFTING_MISC, GreatGreenExpansionRecipeBook.GGE_CATEGORY), tabs());

		RecipeButton button = new RecipeButton();
		// A collection holding two recipes for the same result.
		button.init(new RecipeCollection(List.of(brownie, brownie2)), SlotDisplayContext.fromLevel(mc.level));
		GuiGraphicsExtractor graphics = new GuiGraphicsExtractor();
		button.extractWidgetRenderState(graphics, 0, 0, 0);
		assertEquals(1, graphics.drawn.size(), "a mod result is drawn without the stacked look");

		// The finally turns the option back on even if an assertion fails, so the mod tab is there
		// for the check after it and for later tests.
		try {
			GreatGreenExpansionClientConfig.recipeTabOption().set(false);
			// With the option off, the brownie sorts into the misc tab beside the paper, and the
			// mod tab is both empty and absent from the book.
			assertEquals(List.of(1, 3), ids(RecipeBookCategories.CRAFTING_MISC));
			assertTrue(ids(GreatGreenExpansionRecipeBook.GGE_CATEGORY).isEmpty());
			// The search trees hold the two book entries, 1 and 3, showing they were rebuilt on
			// the change.
			assertEquals(2, mc.getConnection().searchTrees().recipes.size(), "the search trees were rebuilt");
			assertEquals(2, tabs().size(), "no mod tab");
		} finally {
			GreatGreenExpansionClientConfig.recipeTabOption().set(true);
		}
		// Turning the option back on sorts the brownie into the mod tab again.
		assertEquals(List.of(1), ids(GreatGreenExpansionRecipeBook.GGE_CATEGORY));
	}
}
