// Stand-in for Minecraft's net.minecraft.world.level.ScheduledTickAccess.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.ticks.LevelTickAccess;

public interface ScheduledTickAccess {
	LevelTickAccess<Block> getBlockTicks();

	default void scheduleTick(BlockPos pos, Block block, int delay) { getBlockTicks().schedule(pos, block, delay); }
}
