// Stand-in for Minecraft's net.minecraft.world.inventory.Slot.
package net.minecraft.world.inventory;

import java.util.Optional;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class Slot {
	private final int slot;
	public final Container container;
	public int index;
	public final int x;
	public final int y;

	public Slot(Container container, int slot, int x, int y) {
		this.container = container;
		this.slot = slot;
		this.x = x;
		this.y = y;
	}

	public ItemStack getItem() { return container.getItem(slot); }
	public boolean hasItem() { return !getItem().isEmpty(); }
	public void set(ItemStack stack) { container.setItem(slot, stack); setChanged(); }
	public void setByPlayer(ItemStack stack) { set(stack); }
	public void setChanged() { container.setChanged(); }
	public boolean mayPlace(ItemStack stack) { return true; }
	public boolean mayPickup(Player player) { return true; }
	public boolean allowModification(Player player) { return mayPickup(player) && mayPlace(getItem()); }
	public int getMaxStackSize() { return container.getMaxStackSize(); }
	public int getMaxStackSize(ItemStack stack) { return Math.min(getMaxStackSize(), stack.getMaxStackSize()); }
	public ItemStack remove(int amount) { return container.removeItem(slot, amount); }
	public void onTake(Player player, ItemStack stack) { setChanged(); }

	public ItemStack safeInsert(ItemStack stack) { return safeInsert(stack, stack.getCount()); }

	public ItemStack safeInsert(ItemStack stack, int amount) {
		if (stack.isEmpty() || !mayPlace(stack)) return stack;
		ItemStack current = getItem();
		int n = Math.min(Math.min(amount, stack.getCount()), getMaxStackSize(stack) - current.getCount());
		if (n <= 0) return stack;
		if (current.isEmpty()) {
			setByPlayer(stack.split(n));
		} else if (ItemStack.isSameItemSameComponents(current, stack)) {
			stack.shrink(n);
			current.grow(n);
			setByPlayer(current);
		}
		return stack;
	}

	public Optional<ItemStack> tryRemove(int amount, int limit, Player player) {
		if (!mayPickup(player) || (!allowModification(player) && limit < getItem().getCount())) return Optional.empty();
		ItemStack taken = remove(Math.min(amount, limit));
		if (taken.isEmpty()) return Optional.empty();
		if (getItem().isEmpty()) setByPlayer(ItemStack.EMPTY);
		return Optional.of(taken);
	}

	public ItemStack safeTake(int amount, int limit, Player player) {
		Optional<ItemStack> taken = tryRemove(amount, limit, player);
		taken.ifPresent(s -> onTake(player, s));
		return taken.orElse(ItemStack.EMPTY);
	}
}
