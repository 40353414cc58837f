// Stand-in for Minecraft's net.minecraft.world.SimpleContainer.
package net.minecraft.world;

import net.minecraft.core.NonNullList;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class SimpleContainer implements Container {
	private final NonNullList<ItemStack> items;

	public SimpleContainer(int size) { items = NonNullList.withSize(size, ItemStack.EMPTY); }

	@Override public int getContainerSize() { return items.size(); }
	@Override public boolean isEmpty() { for (ItemStack s : items) if (!s.isEmpty()) return false; return true; }
	@Override public ItemStack getItem(int slot) { return slot >= 0 && slot < items.size() ? items.get(slot) : ItemStack.EMPTY; }
	@Override public ItemStack removeItem(int slot, int count) { ItemStack out = ContainerHelper.removeItem(items, slot, count); if (!out.isEmpty()) setChanged(); return out; }
	@Override public ItemStack removeItemNoUpdate(int slot) { return ContainerHelper.takeItem(items, slot); }
	@Override public void setItem(int slot, ItemStack stack) { items.set(slot, stack); stack.limitSize(getMaxStackSize(stack)); setChanged(); }
	/**
	 * Does nothing because this stub keeps no listeners; Minecraft's notifies each registered
	 * listener.
	 */
	@Override public void setChanged() {}
	@Override public boolean stillValid(Player player) { return true; }
	@Override public void clearContent() { items.clear(); setChanged(); }
}
