// Stand-in for Minecraft's net.minecraft.world.phys.shapes.EntityCollisionContext.
package net.minecraft.world.phys.shapes;

import net.minecraft.world.entity.Entity;
import org.jetbrains.annotations.Nullable;

public class EntityCollisionContext implements CollisionContext {
	private final @Nullable Entity entity;

	protected EntityCollisionContext(@Nullable Entity entity) { this.entity = entity; }

	public @Nullable Entity getEntity() { return entity; }
}
