// Stand-in for Minecraft's net.minecraft.world.level.redstone.Orientation.
package net.minecraft.world.level.redstone;

public final class Orientation {
	private Orientation() {}
}
