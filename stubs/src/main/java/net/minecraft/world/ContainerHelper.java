// Stand-in for Minecraft's net.minecraft.world.ContainerHelper.
package net.minecraft.world;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

public class ContainerHelper {
	public static ItemStack removeItem(List<ItemStack> items, int slot, int count) {
		return slot >= 0 && slot < items.size() && !items.get(slot).isEmpty() && count > 0 ? items.get(slot).split(count) : ItemStack.EMPTY;
	}

	public static ItemStack takeItem(List<ItemStack> items, int slot) {
		return slot >= 0 && slot < items.size() ? items.set(slot, ItemStack.EMPTY) : ItemStack.EMPTY;
	}

	public static void saveAllItems(ValueOutput output, List<ItemStack> items) {
		List<ItemStackWithSlot> list = new ArrayList<>();
		for (int i = 0; i < items.size(); i++) if (!items.get(i).isEmpty()) list.add(new ItemStackWithSlot(i, items.get(i)));
		output.store("Items", ItemStackWithSlot.CODEC.listOf(), list);
	}

	public static void loadAllItems(ValueInput input, List<ItemStack> items) {
		for (ItemStackWithSlot s : input.read("Items", ItemStackWithSlot.CODEC.listOf()).orElse(List.of()))
			if (s.slot() >= 0 && s.slot() < items.size()) items.set(s.slot(), s.stack());
	}
}
