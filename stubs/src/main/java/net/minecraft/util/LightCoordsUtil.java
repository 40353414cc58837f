// Stand-in for Minecraft's net.minecraft.util.LightCoordsUtil.
package net.minecraft.util;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;

public final class LightCoordsUtil {
	private LightCoordsUtil() {}

	public static int pack(int block, int sky) { return block << 4 | sky << 20; }
	public static int block(int coords) { return coords >> 4 & 15; }
	public static int sky(int coords) { return coords >> 20 & 15; }

	public static int getLightCoords(Level level, BlockPos pos) {
		return pack(level.getRawBrightness(pos, 15), level.canSeeSky(pos) ? 15 : 0);
	}
}
