// Stand-in for Minecraft's net.minecraft.world.level.block.state.properties.RotationSegment.
package net.minecraft.world.level.block.state.properties;

public final class RotationSegment {
	private RotationSegment() {}

	// A yaw in degrees to one of 16 segments (0 = south, 4 = west ...).
	public static int convertToSegment(float degrees) { return Math.floorMod(Math.round(degrees / 22.5F), 16); }
}
