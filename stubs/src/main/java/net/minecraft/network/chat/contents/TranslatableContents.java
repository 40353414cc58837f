// Stand-in for Minecraft's net.minecraft.network.chat.contents.TranslatableContents.
package net.minecraft.network.chat.contents;

import java.util.Arrays;
import java.util.Objects;
import net.minecraft.locale.Language;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.ComponentContents;

public class TranslatableContents implements ComponentContents {
	private final String key;
	private final String fallback;
	private final Object[] args;

	public TranslatableContents(String key, String fallback, Object[] args) {
		this.key = key;
		this.fallback = fallback;
		this.args = args;
	}

	public String getKey() { return key; }
	public String getFallback() { return fallback; }
	public Object[] getArgs() { return args; }

	@Override
	public void appendTo(StringBuilder out) {
		String pattern = Language.getInstance().getOrDefault(key, fallback != null ? fallback : key);
		int next = 0;
		// A stray or unsupported '%' sequence is copied as text, and an out-of-range argument
		// index writes nothing. Minecraft instead rejects the pattern as a format error.
		for (int i = 0; i < pattern.length(); i++) {
			char c = pattern.charAt(i);
			if (c != '%' || i + 1 >= pattern.length()) {
				out.append(c);
				continue;
			}
			int j = i + 1;
			while (j < pattern.length() && Character.isDigit(pattern.charAt(j))) j++;
			boolean indexed = j > i + 1 && j + 1 < pattern.length() && pattern.charAt(j) == '$' && pattern.charAt(j + 1) == 's';
			if (pattern.charAt(i + 1) == '%') {
				out.append('%');
				i++;
			} else if (pattern.charAt(i + 1) == 's' || indexed) {
				int index = indexed ? Integer.parseInt(pattern.substring(i + 1, j)) - 1 : next++;
				if (index >= 0 && index < args.length) out.append(args[index] instanceof Component comp ? comp.getString() : String.valueOf(args[index]));
				i = indexed ? j + 1 : i + 1;
			} else out.append(c);
		}
	}

	@Override public boolean equals(Object o) {
		return o instanceof TranslatableContents t && t.key.equals(key) && Objects.equals(t.fallback, fallback) && Arrays.equals(t.args, args);
	}

	@Override public int hashCode() { return 31 * key.hashCode() + Arrays.hashCode(args); }

	@Override public String toString() { return "translation{key='" + key + "', args=" + Arrays.toString(args) + "}"; }
}
