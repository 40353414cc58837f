// Stand-in for Minecraft's net.minecraft.util.StringUtil.
package net.minecraft.util;

public final class StringUtil {
	private StringUtil() {}

	public static boolean isBlank(String s) { return s == null || s.isBlank(); }
}
