// Stand-in for Minecraft's net.minecraft.nbt.DoubleTag.
package net.minecraft.nbt;

public record DoubleTag(double value) implements NumericTag {
	/**
	 * Allocates a new tag even for zero, where Minecraft returns a shared ZERO instance.
	 */
	public static DoubleTag valueOf(double value) { return new DoubleTag(value); }

	@Override public Number box() { return value; }
}
