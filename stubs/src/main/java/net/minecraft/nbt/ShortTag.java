// Stand-in for Minecraft's net.minecraft.nbt.ShortTag.
package net.minecraft.nbt;

public record ShortTag(short value) implements NumericTag {
	/**
	 * Always builds a new tag, whereas Minecraft returns cached instances for small values.
	 */
	public static ShortTag valueOf(short value) { return new ShortTag(value); }

	@Override public Number box() { return value; }
}
