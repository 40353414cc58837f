// Stand-in for Minecraft's net.minecraft.world.item.ItemUtils.
package net.minecraft.world.item;

import java.util.stream.Stream;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class ItemUtils {
	public static ItemStack createFilledResult(ItemStack used, Player player, ItemStack result) {
		if (player.hasInfiniteMaterials()) {
			if (!player.getInventory().contains(result)) player.getInventory().add(result);
			return used;
		}
		used.shrink(1);
		if (used.isEmpty()) return result;
		if (!player.getInventory().add(result)) player.drop(result, false);
		return used;
	}

	public static void onContainerDestroyed(ItemEntity container, Stream<ItemStack> contents) {
		Level level = container.level();
		if (level.isClientSide()) return;
		contents.forEach(s -> level.addFreshEntity(new ItemEntity(level, container.getX(), container.getY(), container.getZ(), s)));
	}
}
