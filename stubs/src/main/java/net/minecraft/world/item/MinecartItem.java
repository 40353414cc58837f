// Stand-in for Minecraft's net.minecraft.world.item.MinecartItem.
package net.minecraft.world.item;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.vehicle.minecart.AbstractMinecart;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;

public class MinecartItem extends Item {
	private final EntityType<? extends AbstractMinecart> type;

	public MinecartItem(EntityType<? extends AbstractMinecart> type, Properties properties) {
		super(properties);
		this.type = type;
	}

	@Override
	public InteractionResult useOn(UseOnContext context) {
		Level level = context.getLevel();
		BlockPos pos = context.getClickedPos();
		if (!level.isClientSide()) {
			// The cart spawns on any clicked block, whereas the game fails unless the block is a
			// rail and lifts the cart on sloped rails.
			AbstractMinecart cart = type.create(level, EntitySpawnReason.SPAWN_ITEM_USE);
			if (cart == null) return InteractionResult.FAIL;
			cart.snapTo(pos.getX() + 0.5, pos.getY() + 0.0625, pos.getZ() + 0.5, 0.0F, 0.0F);
			level.addFreshEntity(cart);
		}
		context.getItemInHand().consume(1, context.getPlayer());
		return InteractionResult.SUCCESS;
	}
}
