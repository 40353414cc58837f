// Stand-in for Minecraft's net.minecraft.nbt.IntTag.
package net.minecraft.nbt;

public record IntTag(int value) implements NumericTag {
	/**
	 * Always builds a new tag, whereas Minecraft returns cached instances for small values.
	 */
	public static IntTag valueOf(int value) { return new IntTag(value); }

	@Override public Number box() { return value; }
}
