// Stand-in for Minecraft's net.minecraft.util.Util.
package net.minecraft.util;

public final class Util {
	private Util() {}

	public static long getMillis() { return System.nanoTime() / 1000000L; }
}
