/*
 * Client-only. Redirects the read of allRecipesHaveSameResultDisplay while a recipe button builds
 * its render state. The read reports false whenever
 * GreatGreenExpansionRecipeBook.suppressStackedIcon accepts the button's display stack, and
 * otherwise reports the real value.
 */
package dev.brileto.greatgreenexpansion.mixin;

import dev.brileto.greatgreenexpansion.GreatGreenExpansionRecipeBook;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.client.gui.screens.recipebook.RecipeButton;
import net.minecraft.world.item.ItemStack;

import org.objectweb.asm.Opcodes;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

/** Drops the stacked icon look for recipe buttons whose display stack asks for it. */
@Environment(EnvType.CLIENT)
@Mixin(RecipeButton.class)
public abstract class RecipeButtonMixin {

	@Shadow private boolean allRecipesHaveSameResultDisplay;
	@Shadow public abstract ItemStack getDisplayStack();

	@Redirect(method = "extractWidgetRenderState",
			at = @At(value = "FIELD", opcode = Opcodes.GETFIELD,
					target = "Lnet/minecraft/client/gui/screens/recipebook/RecipeButton;allRecipesHaveSameResultDisplay:Z"))
	private boolean great_green_expansion$skipStackedIcon(RecipeButton self) {
		boolean original = this.allRecipesHaveSameResultDisplay;
		// A false field stays false without calling the helper.
		if (!original) return false;
		try {
			// For example, a true field with suppressStackedIcon true gives false, so the stacked
			// icon is not drawn.
			return !GreatGreenExpansionRecipeBook.suppressStackedIcon(this.getDisplayStack());
		} catch (Exception ignored) {
			/* On any failure, fall back to the vanilla value. */
			return original;
		}
	}
}
