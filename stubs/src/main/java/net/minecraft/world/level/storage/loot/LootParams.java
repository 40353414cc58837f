// Stand-in for Minecraft's net.minecraft.world.level.storage.loot.LootParams.
package net.minecraft.world.level.storage.loot;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import org.jetbrains.annotations.Nullable;

public class LootParams {
	// What a loot table may look at.
	public static class Builder {
		private final ServerLevel level;
		public @Nullable Vec3 origin;
		public @Nullable BlockState blockState;
		public ItemStack tool = ItemStack.EMPTY;
		public @Nullable Entity thisEntity;
		public @Nullable BlockEntity blockEntity;

		public Builder(ServerLevel level) { this.level = level; }

		public ServerLevel getLevel() { return level; }

		/**
		 * Only the block state has a setter here; the other fields are set directly, unlike
		 * Minecraft's withParameter calls.
		 */
		public Builder withState(BlockState state) { blockState = state; return this; }
	}
}
