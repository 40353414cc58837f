// Stand-in for Minecraft's net.minecraft.world.level.GrassColor.
package net.minecraft.world.level;

public final class GrassColor {
	private GrassColor() {}

	public static int getDefaultColor() { return 0xFF91BD59; }
}
