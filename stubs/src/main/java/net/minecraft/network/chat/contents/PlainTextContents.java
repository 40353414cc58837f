// Stand-in for Minecraft's net.minecraft.network.chat.contents.PlainTextContents.
package net.minecraft.network.chat.contents;

import net.minecraft.network.chat.ComponentContents;

public interface PlainTextContents extends ComponentContents {
	PlainTextContents EMPTY = new LiteralContents("");

	String text();

	@Override default void appendTo(StringBuilder out) { out.append(text()); }

	static PlainTextContents create(String text) { return text.isEmpty() ? EMPTY : new LiteralContents(text); }

	record LiteralContents(String text) implements PlainTextContents {}
}
