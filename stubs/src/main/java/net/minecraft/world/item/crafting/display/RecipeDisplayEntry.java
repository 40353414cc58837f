// Stand-in for Minecraft's net.minecraft.world.item.crafting.display.RecipeDisplayEntry.
package net.minecraft.world.item.crafting.display;

import java.util.List;
import net.minecraft.util.context.ContextMap;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ItemStackTemplate;
import net.minecraft.world.item.crafting.RecipeBookCategory;

public record RecipeDisplayEntry(int id, ItemStackTemplate result, RecipeBookCategory category) {
	/**
	 * The context is ignored and the list always holds exactly one item, whereas Minecraft
	 * resolves the entry's display with the context.
	 */
	public List<ItemStack> resultItems(ContextMap context) { return List.of(result.create()); }
}
