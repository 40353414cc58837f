package dev.brileto.greatgreenexpansion.menu;

import dev.brileto.greatgreenexpansion.block.entity.IndustrialGrinderBlockEntity;
import dev.brileto.greatgreenexpansion.init.GreatGreenExpansionModMenus;

import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

/**
 * The industrial grinder's keef tray: its five keef slots in a row over the player inventory.
 * Keef can only be taken out; nothing can be put in.
 */
public class GrinderKeefMenu extends AbstractContainerMenu {
	private static final int KEEF_SLOTS = IndustrialGrinderBlockEntity.KEEF_SLOTS;

	private final Container container;

	/** Client side: an empty container of the same size, filled by the server's slot updates. */
	public GrinderKeefMenu(int id, Inventory inventory) {
		this(id, inventory, new SimpleContainer(KEEF_SLOTS), 0);
	}

	/** Server side, over the grinder's own keef slots. */
	public GrinderKeefMenu(int id, Inventory inventory, IndustrialGrinderBlockEntity grinder) {
		this(id, inventory, grinder, IndustrialGrinderBlockEntity.KEEF_FIRST);
	}

	private GrinderKeefMenu(int id, Inventory inventory, Container container, int first) {
		super(GreatGreenExpansionModMenus.GRINDER_KEEF, id);
		this.container = container;
		// One row at the hopper panel's slot positions; menu slots 0-4 are the keef.
		for (int i = 0; i < KEEF_SLOTS; i++) {
			addSlot(new Slot(container, first + i, 44 + i * 18, 20) {
				@Override
				public boolean mayPlace(ItemStack stack) {
					return false;
				}
			});
		}
		addStandardInventorySlots(inventory, 8, 51);
	}

	/** Shift-click moves keef into the player inventory; the player's own slots have nowhere to go. */
	@Override
	public ItemStack quickMoveStack(Player player, int index) {
		Slot slot = this.slots.get(index);
		if (index >= KEEF_SLOTS || !slot.hasItem()) {
			return ItemStack.EMPTY;
		}
		ItemStack stack = slot.getItem();
		ItemStack moved = stack.copy();
		if (!moveItemStackTo(stack, KEEF_SLOTS, this.slots.size(), true)) {
			return ItemStack.EMPTY;
		}
		// Either path marks the grinder changed, so it can start again once its keef has room.
		if (stack.isEmpty()) {
			slot.setByPlayer(ItemStack.EMPTY);
		} else {
			slot.setChanged();
		}
		return moved;
	}

	@Override
	public boolean stillValid(Player player) {
		return this.container.stillValid(player);
	}
}
