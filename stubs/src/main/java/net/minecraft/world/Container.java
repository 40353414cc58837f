// Stand-in for Minecraft's net.minecraft.world.Container.
package net.minecraft.world;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;

public interface Container {
	int getContainerSize();

	boolean isEmpty();

	ItemStack getItem(int slot);

	ItemStack removeItem(int slot, int count);

	ItemStack removeItemNoUpdate(int slot);

	void setItem(int slot, ItemStack stack);

	void setChanged();

	boolean stillValid(Player player);

	void clearContent();

	default int getMaxStackSize() { return 99; }

	default int getMaxStackSize(ItemStack stack) { return Math.min(getMaxStackSize(), stack.getMaxStackSize()); }

	default boolean canPlaceItem(int slot, ItemStack stack) { return true; }

	default boolean canTakeItem(Container into, int slot, ItemStack stack) { return true; }

	static boolean stillValidBlockEntity(BlockEntity blockEntity, Player player) { return stillValidBlockEntity(blockEntity, player, 4.0F); }

	static boolean stillValidBlockEntity(BlockEntity blockEntity, Player player, float reach) {
		BlockPos pos = blockEntity.getBlockPos();
		if (blockEntity.getLevel() == null || blockEntity.getLevel().getBlockEntity(pos) != blockEntity) return false;
		double r = reach + 1.0;
		// Measures from the feet to the block centre against reach plus one; Minecraft's measures
		// from the eyes to the block box, adding reach to the player's interaction range.
		return player.distanceToSqr(pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5) <= r * r;
	}
}
