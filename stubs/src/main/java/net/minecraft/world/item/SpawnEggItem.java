// Stand-in for Minecraft's net.minecraft.world.item.SpawnEggItem.
package net.minecraft.world.item;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;

public class SpawnEggItem extends Item {
	public SpawnEggItem(Properties properties) {
		super(properties);
	}

	@Override
	public InteractionResult useOn(UseOnContext context) {
		Level level = context.getLevel();
		if (!(level instanceof ServerLevel server) || spawnEggType == null) return InteractionResult.SUCCESS;
		// Unlike the game, a clicked mob spawner keeps its mob, and an entity spawns beside it
		// instead.
		BlockPos pos = context.getClickedPos().relative(context.getClickedFace());
		if (spawnEggType.spawn(server, pos, EntitySpawnReason.SPAWN_ITEM_USE) == null) return InteractionResult.FAIL;
		context.getItemInHand().consume(1, context.getPlayer());
		return InteractionResult.SUCCESS;
	}
}
