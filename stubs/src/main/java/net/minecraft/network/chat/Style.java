// Stand-in for Minecraft's net.minecraft.network.chat.Style.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.ChatFormatting;

public final class Style {
	public static final Style EMPTY = new Style(List.of());
	private final List<ChatFormatting> formats;

	private Style(List<ChatFormatting> formats) { this.formats = formats; }

	/**
	 * RESET is appended to the format list like any other entry, whereas Minecraft's Style returns
	 * EMPTY for it.
	 */
	public Style applyFormat(ChatFormatting f) {
		List<ChatFormatting> l = new ArrayList<>(formats);
		if (f.isColor()) l.removeIf(ChatFormatting::isColor);
		l.remove(f);
		l.add(f);
		return new Style(List.copyOf(l));
	}

	public Style applyFormats(ChatFormatting... fs) {
		Style s = this;
		for (ChatFormatting f : fs) s = s.applyFormat(f);
		return s;
	}

	public List<ChatFormatting> getFormats() { return formats; }

	/**
	 * Gives the color format's integer value, where Minecraft's Style returns a nullable
	 * TextColor.
	 */
	public Integer getColor() {
		for (ChatFormatting f : formats) if (f.isColor()) return f.getColor();
		return null;
	}

	public boolean isEmpty() { return formats.isEmpty(); }

	@Override public boolean equals(Object o) { return o instanceof Style s && s.formats.equals(formats); }

	@Override public int hashCode() { return formats.hashCode(); }
}
