// Stand-in for Minecraft's net.minecraft.nbt.FloatTag.
package net.minecraft.nbt;

public record FloatTag(float value) implements NumericTag {
	/**
	 * Allocates a new tag even for zero, where Minecraft returns a shared ZERO instance.
	 */
	public static FloatTag valueOf(float value) { return new FloatTag(value); }

	@Override public Number box() { return value; }
}
