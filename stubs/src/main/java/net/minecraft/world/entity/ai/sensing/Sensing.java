// Stand-in for Minecraft's net.minecraft.world.entity.ai.sensing.Sensing.
package net.minecraft.world.entity.ai.sensing;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.shapes.CollisionContext;

public class Sensing {
	private final Mob mob;
	private final Map<Entity, Boolean> seen = new HashMap<>();

	public Sensing(Mob mob) {
		this.mob = mob;
	}

	public void tick() {
		seen.clear();
	}

	public boolean hasLineOfSight(Entity target) {
		// Before the ray test, Minecraft also refuses sight beyond 128 blocks; this stub has no
		// distance limit.
		return seen.computeIfAbsent(target, t -> t.level() == mob.level() && mob.level().clip(new ClipContext(mob.getEyePosition(), t.getEyePosition(),
				ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, CollisionContext.of(mob))).getType() == HitResult.Type.MISS);
	}
}
