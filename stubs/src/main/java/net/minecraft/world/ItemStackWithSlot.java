// Stand-in for Minecraft's net.minecraft.world.ItemStackWithSlot.
package net.minecraft.world;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import net.minecraft.world.item.ItemStack;

public record ItemStackWithSlot(int slot, ItemStack stack) {
	/**
	 * Uses an int Slot and nests the stack under Item; Minecraft's puts the stack's fields beside
	 * a byte Slot.
	 */
	public static final Codec<ItemStackWithSlot> CODEC = RecordCodecBuilder.create(i -> i.group(
			Codec.INT.fieldOf("Slot").forGetter(ItemStackWithSlot::slot),
			ItemStack.CODEC.fieldOf("Item").forGetter(ItemStackWithSlot::stack)).apply(i, ItemStackWithSlot::new));
}
