// Stand-in for Minecraft's net.minecraft.network.chat.MutableComponent.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.ChatFormatting;

public class MutableComponent implements Component {
	private final ComponentContents contents;
	private final List<Component> siblings = new ArrayList<>();
	private Style style = Style.EMPTY;

	public MutableComponent(ComponentContents contents) { this.contents = contents; }

	@Override public ComponentContents getContents() { return contents; }
	@Override public List<Component> getSiblings() { return siblings; }
	@Override public Style getStyle() { return style; }

	public MutableComponent setStyle(Style style) {
		this.style = style;
		return this;
	}

	/**
	 * Replaces the whole style, where Minecraft's withStyle(Style) merges the given style over the
	 * current one.
	 */
	public MutableComponent withStyle(Style s) { return setStyle(s); }

	public MutableComponent withStyle(ChatFormatting... formats) { return setStyle(style.applyFormats(formats)); }

	public MutableComponent append(Component c) {
		siblings.add(c);
		return this;
	}

	public MutableComponent append(String text) { return append(Component.literal(text)); }

	@Override public boolean equals(Object o) {
		return o instanceof MutableComponent c && c.contents.equals(contents) && c.style.equals(style) && c.siblings.equals(siblings);
	}

	@Override public int hashCode() { return (contents.hashCode() * 31 + style.hashCode()) * 31 + siblings.hashCode(); }

	@Override public String toString() { return "Component{" + contents + ", " + style.getFormats() + ", " + siblings + "}"; }
}
