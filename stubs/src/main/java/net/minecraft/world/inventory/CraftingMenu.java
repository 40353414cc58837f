// Stand-in for Minecraft's net.minecraft.world.inventory.CraftingMenu.
package net.minecraft.world.inventory;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CraftingInput;

public class CraftingMenu extends RecipeBookMenu {
	private final CraftingContainer craftSlots = new TransientCraftingContainer(this, 3, 3);
	private final ResultContainer resultSlots = new ResultContainer();
	private final ContainerLevelAccess access;

	public CraftingMenu(int containerId, Inventory inventory, ContainerLevelAccess access) {
		// Passes no menu type, unlike Minecraft, which passes MenuType.CRAFTING.
		super(null, containerId);
		this.access = access;
		addSlot(new ResultSlot(inventory.player, craftSlots, resultSlots, 0, 124, 35));
		for (int y = 0; y < 3; y++)
			for (int x = 0; x < 3; x++) addSlot(new Slot(craftSlots, x + y * 3, 30 + x * 18, 17 + y * 18));
		addStandardInventorySlots(inventory, 8, 84);
	}

	@Override
	public void slotsChanged(Container container) {
		if (container != craftSlots) return;
		access.evaluate((level, pos) -> {
			if (!(level instanceof ServerLevel server)) return null;
			CraftingInput input = craftSlots.asCraftInput();
			resultSlots.setItem(0, server.getServer().getRecipeManager().getRecipeFor(input, server)
					.map(holder -> holder.value().assemble(input)).orElse(ItemStack.EMPTY));
			return null;
		});
	}

	@Override
	public void removed(Player player) {
		super.removed(player);
		for (int i = 0; i < craftSlots.getContainerSize(); i++) {
			ItemStack stack = craftSlots.removeItemNoUpdate(i);
			if (!stack.isEmpty()) player.getInventory().placeItemBackInInventory(stack);
		}
	}

	/**
	 * Shift-click moves nothing here, unlike Minecraft.
	 */
	@Override public ItemStack quickMoveStack(Player player, int index) { return ItemStack.EMPTY; }

	/**
	 * Checks distance only, while Minecraft also needs the block to still be a crafting table.
	 */
	@Override public boolean stillValid(Player player) {
		return access.evaluate((level, pos) -> player.distanceToSqr(pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5) <= 64.0, true);
	}
}
