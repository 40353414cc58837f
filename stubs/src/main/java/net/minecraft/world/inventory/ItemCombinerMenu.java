// Stand-in for Minecraft's net.minecraft.world.inventory.ItemCombinerMenu.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public abstract class ItemCombinerMenu extends AbstractContainerMenu {
	protected final ContainerLevelAccess access;
	protected final Player player;
	protected final Container inputSlots;
	protected final ResultContainer resultSlots = new ResultContainer();
	private final int resultSlotIndex;

	protected ItemCombinerMenu(MenuType<?> menuType, int containerId, Inventory inventory, ContainerLevelAccess access, ItemCombinerMenuSlotDefinition definition) {
		super(menuType, containerId);
		this.access = access;
		this.player = inventory.player;
		ItemCombinerMenu menu = this;
		this.inputSlots = new SimpleContainer(definition.getNumOfInputSlots()) {
			@Override public void setChanged() { menu.slotsChanged(this); }
		};
		for (ItemCombinerMenuSlotDefinition.SlotDefinition def : definition.slots()) {
			addSlot(new Slot(inputSlots, def.slotIndex(), def.x(), def.y()) {
				@Override public boolean mayPlace(ItemStack stack) { return def.mayPlace().test(stack); }
			});
		}
		ItemCombinerMenuSlotDefinition.SlotDefinition res = definition.resultSlot();
		resultSlotIndex = slots.size();
		addSlot(new Slot(resultSlots, 0, res.x(), res.y()) {
			@Override public boolean mayPlace(ItemStack stack) { return false; }
			@Override public boolean mayPickup(Player p) { return ItemCombinerMenu.this.mayPickup(p, hasItem()); }
			@Override public void onTake(Player p, ItemStack stack) { ItemCombinerMenu.this.onTake(p, stack); }
		});
		addStandardInventorySlots(inventory, 8, 84);
	}

	protected abstract boolean mayPickup(Player player, boolean hasStack);

	protected abstract void onTake(Player player, ItemStack stack);

	public abstract void createResult();

	@Override
	public void slotsChanged(Container container) {
		super.slotsChanged(container);
		if (container == inputSlots) createResult();
	}

	@Override
	public void removed(Player player) {
		super.removed(player);
		for (int i = 0; i < inputSlots.getContainerSize(); i++) {
			ItemStack stack = inputSlots.removeItemNoUpdate(i);
			if (!stack.isEmpty()) player.getInventory().placeItemBackInInventory(stack);
		}
	}

	/**
	 * Checks distance only, while Minecraft also asks the subclass whether the block is still
	 * valid.
	 */
	@Override
	public boolean stillValid(Player player) {
		return access.evaluate((level, pos) -> player.distanceToSqr(pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5) <= 64.0, true);
	}

	@Override
	public ItemStack quickMoveStack(Player player, int index) {
		Slot slot = slots.get(index);
		if (!slot.hasItem()) return ItemStack.EMPTY;
		ItemStack stack = slot.getItem();
		ItemStack before = stack.copy();
		boolean moved = index <= resultSlotIndex
				? moveItemStackTo(stack, resultSlotIndex + 1, slots.size(), true)
				: moveItemStackTo(stack, 0, resultSlotIndex, false);
		if (!moved) return ItemStack.EMPTY;
		if (index == resultSlotIndex) slot.onTake(player, before);
		if (stack.isEmpty()) slot.setByPlayer(ItemStack.EMPTY); else slot.setChanged();
		return before;
	}
}
