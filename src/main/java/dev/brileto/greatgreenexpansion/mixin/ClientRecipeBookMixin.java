/*
 * Changes which recipe book tab each recipe lands in, and makes the GGE recipes findable from
 * crafting search. During grouping, every category lookup is redirected to
 * GreatGreenExpansionRecipeBook.categoryFor. Once the collections are rebuilt, the collections
 * filed under GGE_CATEGORY are appended to the crafting search tab. The map is then replaced with
 * immutable copies instead of being modified in place.
 */
package dev.brileto.greatgreenexpansion.mixin;

import dev.brileto.greatgreenexpansion.GreatGreenExpansionRecipeBook;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.ClientRecipeBook;
import net.minecraft.client.gui.screens.recipebook.RecipeCollection;
import net.minecraft.client.gui.screens.recipebook.SearchRecipeBookCategory;
import net.minecraft.world.item.crafting.ExtendedRecipeBookCategory;
import net.minecraft.world.item.crafting.RecipeBookCategory;
import net.minecraft.world.item.crafting.display.RecipeDisplayEntry;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Reassigns recipe categories for the GGE tab and also lists GGE recipes in the crafting search tab. */
@Mixin(ClientRecipeBook.class)
public abstract class ClientRecipeBookMixin {

	/**
	 * The tail injection reassigns this field wholesale instead of editing the existing map.
	 */
	@Shadow private Map<ExtendedRecipeBookCategory, List<RecipeCollection>> collectionsByTab;

	@Redirect(method = "categorizeAndGroupRecipes",
			at = @At(value = "INVOKE",
					target = "Lnet/minecraft/world/item/crafting/display/RecipeDisplayEntry;category()Lnet/minecraft/world/item/crafting/RecipeBookCategory;"))
	private static RecipeBookCategory great_green_expansion$reassignCategory(RecipeDisplayEntry entry) {
		// The handler is static to match the static target. Whatever category it returns decides
		// the tab the entry is grouped under.
		return GreatGreenExpansionRecipeBook.categoryFor(entry);
	}

	@Inject(method = "rebuildCollections", at = @At("TAIL"))
	private void great_green_expansion$includeInSearchTab(CallbackInfo ci) {
		List<RecipeCollection> ggeCollections = this.collectionsByTab.get(GreatGreenExpansionRecipeBook.GGE_CATEGORY);
		// When there are no GGE collections, the search tab keeps the vanilla list.
		if (ggeCollections == null || ggeCollections.isEmpty()) return;

		// A missing crafting search entry counts as empty. For example, 40 crafting collections
		// plus 5 GGE ones give 45, with the GGE ones last.
		List<RecipeCollection> merged = new ArrayList<>(
				this.collectionsByTab.getOrDefault(SearchRecipeBookCategory.CRAFTING, List.of()));
		merged.addAll(ggeCollections);

		// Map.copyOf and List.copyOf reject null keys and values, so every tab list must be
		// non-null.
		Map<ExtendedRecipeBookCategory, List<RecipeCollection>> rebuilt = new HashMap<>(this.collectionsByTab);
		rebuilt.put(SearchRecipeBookCategory.CRAFTING, List.copyOf(merged));
		this.collectionsByTab = Map.copyOf(rebuilt);
	}
}
