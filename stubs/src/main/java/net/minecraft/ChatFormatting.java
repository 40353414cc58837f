// Stand-in for Minecraft's net.minecraft.ChatFormatting.
package net.minecraft;

import java.util.Locale;

/**
 * Only three of Minecraft's codes exist, so getByName gives null for others, such as red.
 */
public enum ChatFormatting {
	DARK_PURPLE('5', 0xAA00AA),
	GRAY('7', 0xAAAAAA),
	BLUE('9', 0x5555FF);

	private final char code;
	private final Integer color;

	ChatFormatting(char code, Integer color) {
		this.code = code;
		this.color = color;
	}

	public Integer getColor() { return color; }
	public boolean isColor() { return color != null; }
	public String getName() { return name().toLowerCase(Locale.ROOT); }

	public static ChatFormatting getByName(String name) {
		for (ChatFormatting f : values()) if (f.getName().equals(name)) return f;
		return null;
	}

	@Override public String toString() { return "\u00a7" + code; }
}
