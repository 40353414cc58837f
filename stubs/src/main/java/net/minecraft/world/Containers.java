// Stand-in for Minecraft's net.minecraft.world.Containers.
package net.minecraft.world;

import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class Containers {
	public static void dropContents(Level level, BlockPos pos, List<ItemStack> items) {
		for (ItemStack stack : items) dropItemStack(level, pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5, stack);
	}

	public static void dropContents(Level level, BlockPos pos, Container container) {
		for (int i = 0; i < container.getContainerSize(); i++)
			dropItemStack(level, pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5, container.removeItemNoUpdate(i));
	}

	public static void dropItemStack(Level level, double x, double y, double z, ItemStack stack) {
		// Spawns one motionless entity at the exact point; Minecraft's splits the stack into
		// randomly offset, moving chunks.
		if (!stack.isEmpty()) level.addFreshEntity(new ItemEntity(level, x, y, z, stack.copyAndClear()));
	}
}
