// Stand-in for Minecraft's net.minecraft.nbt.ByteTag.
package net.minecraft.nbt;

public record ByteTag(byte value) implements NumericTag {
	/**
	 * Always allocates a new tag, unlike Minecraft's ByteTag, which hands out shared cached
	 * instances; equality by value is unchanged.
	 */
	public static ByteTag valueOf(byte value) { return new ByteTag(value); }

	@Override public Number box() { return value; }
}
