// Stand-in for Minecraft's net.minecraft.nbt.StringTag.
package net.minecraft.nbt;

public record StringTag(String value) implements Tag {
	/**
	 * Empty text gets a new tag here, whereas Minecraft returns one shared empty instance.
	 */
	public static StringTag valueOf(String value) { return new StringTag(value); }

	@Override public Tag copy() { return this; }
}
