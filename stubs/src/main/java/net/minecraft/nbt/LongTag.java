// Stand-in for Minecraft's net.minecraft.nbt.LongTag.
package net.minecraft.nbt;

public record LongTag(long value) implements NumericTag {
	/**
	 * Always builds a new tag, whereas Minecraft returns cached instances for small values.
	 */
	public static LongTag valueOf(long value) { return new LongTag(value); }

	@Override public Number box() { return value; }
}
