/*
 * Once each RecipeBookComponent constructor finishes, its tab list is replaced by whatever
 * GreatGreenExpansionRecipeBook.maybeAddTab returns for that list. This lets the helper decide
 * whether a GGE tab appears.
 */
package dev.brileto.greatgreenexpansion.mixin;

import dev.brileto.greatgreenexpansion.GreatGreenExpansionRecipeBook;

import java.util.List;

import net.minecraft.client.gui.screens.recipebook.RecipeBookComponent;
import net.minecraft.world.inventory.RecipeBookMenu;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Mutable;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Adds the GGE tab to the recipe book's tabs where applicable. */
@Mixin(RecipeBookComponent.class)
public abstract class RecipeBookComponentMixin {

	@Shadow @Final @Mutable private List<RecipeBookComponent.TabInfo> tabInfos;

	/**
	 * The injection runs at TAIL so the field already holds the tabs the constructor stored. It
	 * reads the field rather than the passedTabs parameter, which goes unused here.
	 */
	@Inject(method = "<init>", at = @At("TAIL"))
	private void great_green_expansion$addTab(RecipeBookMenu menu, List<RecipeBookComponent.TabInfo> passedTabs,
			CallbackInfo ci) {
		/* The field is final, hence @Mutable for the reassignment. */
		this.tabInfos = GreatGreenExpansionRecipeBook.maybeAddTab(this.tabInfos);
	}
}
