// Stand-in for Minecraft's net.minecraft.util.ARGB.
package net.minecraft.util;

public final class ARGB {
	private ARGB() {}

	public static int opaque(int c) { return c | 0xFF000000; }
}
