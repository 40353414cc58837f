// Stand-in for Minecraft's net.minecraft.world.item.SpawnEggItem.
package net.minecraft.world.item;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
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
		if (level.isClientSide() || spawnEggType == null) return InteractionResult.SUCCESS;
		BlockPos pos = context.getClickedPos().relative(context.getClickedFace());
		Entity entity = spawnEggType.create(level, EntitySpawnReason.SPAWN_ITEM_USE);
		if (entity == null) return InteractionResult.FAIL;
		entity.snapTo(pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5, 0.0F, 0.0F);
		level.addFreshEntity(entity);
		context.getItemInHand().consume(1, context.getPlayer());
		return InteractionResult.SUCCESS;
	}
}
