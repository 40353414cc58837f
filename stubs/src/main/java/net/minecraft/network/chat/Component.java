// Stand-in for Minecraft's net.minecraft.network.chat.Component.
package net.minecraft.network.chat;

import java.util.List;
import net.minecraft.network.chat.contents.PlainTextContents;
import net.minecraft.network.chat.contents.TranslatableContents;

public interface Component {
	ComponentContents getContents();

	List<Component> getSiblings();

	Style getStyle();

	default String getString() {
		StringBuilder sb = new StringBuilder();
		getContents().appendTo(sb);
		for (Component c : getSiblings()) sb.append(c.getString());
		return sb.toString();
	}

	default MutableComponent plainCopy() { return new MutableComponent(getContents()); }

	default MutableComponent copy() {
		MutableComponent c = plainCopy().setStyle(getStyle());
		getSiblings().forEach(c::append);
		return c;
	}

	static MutableComponent empty() { return new MutableComponent(PlainTextContents.EMPTY); }

	static MutableComponent literal(String text) { return new MutableComponent(PlainTextContents.create(text)); }

	static MutableComponent translatable(String key) { return new MutableComponent(new TranslatableContents(key, null, new Object[0])); }

	static MutableComponent translatable(String key, Object... args) { return new MutableComponent(new TranslatableContents(key, null, args)); }

	static MutableComponent translatableWithFallback(String key, String fallback, Object... args) { return new MutableComponent(new TranslatableContents(key, fallback, args)); }
}
