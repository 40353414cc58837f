// Stand-in for Minecraft's net.minecraft.world.inventory.ResultSlot.
package net.minecraft.world.inventory;

import net.minecraft.core.NonNullList;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CraftingInput;
import net.minecraft.world.item.crafting.CraftingRecipe;
import net.minecraft.world.level.Level;

public class ResultSlot extends Slot {
	private final CraftingContainer craftSlots;
	private final Player player;

	public ResultSlot(Player player, CraftingContainer craftSlots, Container container, int slot, int x, int y) {
		super(container, slot, x, y);
		this.player = player;
		this.craftSlots = craftSlots;
	}

	@Override public boolean mayPlace(ItemStack stack) { return false; }

	/**
	 * Awards no used recipes, unlike Minecraft, which does when the result is taken.
	 */
	@Override
	public void onTake(Player player, ItemStack carried) {
		carried.onCraftedBy(player, carried.getCount());
		CraftingInput input = craftSlots.asCraftInput();
		NonNullList<ItemStack> remaining = getRemainingItems(input, player.level());
		for (int i = 0; i < remaining.size(); i++) {
			ItemStack current = craftSlots.getItem(i);
			ItemStack rest = remaining.get(i);
			if (!current.isEmpty()) {
				craftSlots.removeItem(i, 1);
				current = craftSlots.getItem(i);
			}
			if (rest.isEmpty()) continue;
			if (current.isEmpty()) {
				craftSlots.setItem(i, rest);
			} else if (ItemStack.isSameItemSameComponents(current, rest)) {
				rest.grow(current.getCount());
				craftSlots.setItem(i, rest);
			} else if (!player.getInventory().add(rest)) {
				player.drop(rest, false);
			}
		}
	}

	private NonNullList<ItemStack> getRemainingItems(CraftingInput input, Level level) {
		return level instanceof ServerLevel server ? server.getServer().getRecipeManager().getRecipeFor(input, server)
				.map(holder -> holder.value().getRemainingItems(input)).orElseGet(() -> CraftingRecipe.defaultCraftingReminder(input))
				: CraftingRecipe.defaultCraftingReminder(input);
	}
}
