// Stand-in for Minecraft's net.minecraft.world.phys.shapes.CollisionContext.
package net.minecraft.world.phys.shapes;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

public interface CollisionContext {
	static CollisionContext empty() { return new EntityCollisionContext(null); }

	static CollisionContext of(Entity entity) { return new EntityCollisionContext(entity); }

	static CollisionContext placementContext(Player player) { return new EntityCollisionContext(player); }
}
