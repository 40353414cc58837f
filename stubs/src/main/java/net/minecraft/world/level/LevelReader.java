// Stand-in for Minecraft's net.minecraft.world.level.LevelReader.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.world.level.biome.Biome;

public interface LevelReader extends BlockGetter {
	boolean isClientSide();

	int getRawBrightness(BlockPos pos, int skyDarken);

	int getMaxLocalRawBrightness(BlockPos pos);

	boolean canSeeSky(BlockPos pos);

	Holder<Biome> getBiome(BlockPos pos);

	/**
	 * Fixed here; Minecraft takes build height from the dimension type.
	 */
	default int getMinY() { return -64; }

	default int getMaxY() { return 319; }

	default boolean isOutsideBuildHeight(BlockPos pos) { return pos.getY() < getMinY() || pos.getY() > getMaxY(); }

}
