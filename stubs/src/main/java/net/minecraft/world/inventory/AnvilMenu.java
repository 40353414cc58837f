// Stand-in for Minecraft's net.minecraft.world.inventory.AnvilMenu.
package net.minecraft.world.inventory;

import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class AnvilMenu extends ItemCombinerMenu {
	private int repairItemCountCost;
	private String itemName;
	private final DataSlot cost = DataSlot.standalone();

	public AnvilMenu(int containerId, Inventory inventory) {
		this(containerId, inventory, ContainerLevelAccess.NULL);
	}

	public AnvilMenu(int containerId, Inventory inventory, ContainerLevelAccess access) {
		super(MenuType.ANVIL, containerId, inventory, access, ItemCombinerMenuSlotDefinition.create()
				.withSlot(0, 27, 47, s -> true).withSlot(1, 76, 47, s -> true).withResultSlot(2, 134, 47).build());
		addDataSlot(cost);
	}

	@Override
	protected boolean mayPickup(Player player, boolean hasStack) {
		// Ignores the player's experience level, unlike Minecraft, which also needs enough levels
		// outside creative.
		return cost.get() > 0;
	}

	@Override
	protected void onTake(Player player, ItemStack stack) {
		// Takes no experience and never damages the anvil, unlike Minecraft.
		int used = repairItemCountCost;
		inputSlots.setItem(0, ItemStack.EMPTY);
		ItemStack right = inputSlots.getItem(1);
		if (used > 0 && right.getCount() > used) {
			right.shrink(used);
			inputSlots.setItem(1, right);
		} else {
			inputSlots.setItem(1, ItemStack.EMPTY);
		}
		cost.set(0);
	}

	/**
	 * Prices only repair and renaming: there is no enchantment merging, prior-work penalty or
	 * too-expensive cap as in Minecraft.
	 */
	@Override
	public void createResult() {
		ItemStack left = inputSlots.getItem(0);
		ItemStack right = inputSlots.getItem(1);
		repairItemCountCost = 0;
		int price = 0;
		ItemStack result = left.copy();
		if (!left.isEmpty() && !right.isEmpty()) {
			if (result.isDamageableItem() && left.getItem().isValidRepairItem(right)) {
				int units = 0;
				for (int step = Math.min(result.getDamageValue(), result.getMaxDamage() / 4); step > 0 && units < right.getCount(); step = Math.min(result.getDamageValue(), result.getMaxDamage() / 4)) {
					result.setDamageValue(result.getDamageValue() - step);
					units++;
				}
				repairItemCountCost = units;
				price += units;
			} else if (result.isDamageableItem() && right.is(left.getItem())) {
				int left1 = left.getMaxDamage() - left.getDamageValue();
				int left2 = right.getMaxDamage() - right.getDamageValue();
				int damage = left.getMaxDamage() - (left1 + left2 + left.getMaxDamage() * 12 / 100);
				if (damage < result.getDamageValue()) {
					result.setDamageValue(Math.max(0, damage));
					price += 2;
				}
			} else {
				result = ItemStack.EMPTY;
			}
		}
		if (!result.isEmpty()) {
			if (itemName != null && !itemName.isBlank()) {
				if (!itemName.equals(left.getHoverName().getString())) {
					result.set(DataComponents.CUSTOM_NAME, Component.literal(itemName));
					price++;
				}
			} else if (left.has(DataComponents.CUSTOM_NAME)) {
				result.remove(DataComponents.CUSTOM_NAME);
				price++;
			}
		}
		if (price <= 0) result = ItemStack.EMPTY;
		resultSlots.setItem(0, result);
		cost.set(price);
		broadcastChanges();
	}

	/**
	 * Takes names of any length and always returns true, while Minecraft returns false for invalid
	 * or unchanged names.
	 */
	public boolean setItemName(String name) {
		itemName = name;
		createResult();
		return true;
	}

	public int getCost() { return cost.get(); }
}
