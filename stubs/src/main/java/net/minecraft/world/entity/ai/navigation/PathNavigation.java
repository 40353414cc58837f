// Stand-in for Minecraft's net.minecraft.world.entity.ai.navigation.PathNavigation.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.pathfinder.Path;
import net.minecraft.world.phys.Vec3;

// Walks in a straight line towards the target, one step per tick.
public abstract class PathNavigation {
	protected final Mob mob;
	protected final Level level;
	private Path path;
	private Vec3 goal;
	private Entity followed;
	private double speedModifier;

	protected PathNavigation(Mob mob, Level level) {
		this.mob = mob;
		this.level = level;
	}

	// Reachable when no wall two blocks high stands on the straight line to the target.
	public Path createPath(BlockPos target, int accuracy) {
		Vec3 from = mob.position(), to = Vec3.atBottomCenterOf(target);
		int steps = (int) Math.ceil(from.distanceTo(to) * 2);
		boolean reached = true;
		for (int i = 1; i <= steps && reached; i++) {
			BlockPos p = BlockPos.containing(from.add(to.subtract(from).scale(i / (double) steps)));
			reached = !(blocked(p) && blocked(p.above())) || p.distManhattan(target) <= accuracy;
		}
		return new Path(target, reached);
	}

	private boolean blocked(BlockPos pos) {
		return !level.getBlockState(pos).getCollisionShape(level, pos).isEmpty();
	}

	public boolean moveTo(Path path, double speed) {
		// Unreachable paths are refused here; Minecraft follows partial paths as far as they go.
		if (path == null || !path.canReach()) {
			stop();
			return false;
		}
		this.path = path;
		goal = Vec3.atBottomCenterOf(path.getTarget());
		followed = null;
		speedModifier = speed;
		return true;
	}

	public boolean moveTo(double x, double y, double z, double speed) {
		boolean ok = moveTo(createPath(BlockPos.containing(x, y, z), 1), speed);
		if (ok) goal = new Vec3(x, y, z);
		return ok;
	}

	public boolean moveTo(Entity entity, double speed) {
		boolean ok = moveTo(createPath(entity.blockPosition(), 1), speed);
		if (ok) followed = entity;
		return ok;
	}

	public Path getPath() {
		return path;
	}

	public boolean isDone() {
		return path == null;
	}

	public void stop() {
		path = null;
		goal = null;
		followed = null;
	}

	public void tick() {
		if (path == null) return;
		if (followed != null) goal = followed.position();
		double dx = goal.x - mob.getX(), dz = goal.z - mob.getZ();
		double dist = Math.sqrt(dx * dx + dz * dz);
		if (dist < 0.1) {
			stop();
			return;
		}
		double step = Math.min(dist, speedModifier * mob.getSpeed());
		mob.setYRot((float) Math.toDegrees(Math.atan2(dz, dx)) - 90.0F);
		mob.yBodyRot = mob.getYRot();
		// Sets velocity directly; Minecraft passes path points to the mob's move control.
		mob.setDeltaMovement(dx / dist * step, mob.getDeltaMovement().y, dz / dist * step);
		if (mob.horizontalCollision && mob.onGround()) mob.jumpFromGround();
	}
}
