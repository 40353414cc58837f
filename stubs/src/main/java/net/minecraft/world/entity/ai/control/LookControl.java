// Stand-in for Minecraft's net.minecraft.world.entity.ai.control.LookControl.
package net.minecraft.world.entity.ai.control;

import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.phys.Vec3;

public class LookControl {
	protected final Mob mob;
	private Vec3 wanted;

	public LookControl(Mob mob) {
		this.mob = mob;
	}

	public void setLookAt(Vec3 pos) {
		wanted = pos;
	}

	public void setLookAt(double x, double y, double z) {
		wanted = new Vec3(x, y, z);
	}

	public void setLookAt(Entity entity) {
		setLookAt(entity.getEyePosition());
	}

	/**
	 * Ignores both limits, which Minecraft uses as the maximum turn per tick.
	 */
	public void setLookAt(Entity entity, float yMax, float xMax) {
		setLookAt(entity);
	}

	// Turns the head straight to the wanted point.
	public void tick() {
		if (wanted == null) return;
		double dx = wanted.x - mob.getX(), dy = wanted.y - mob.getEyeY(), dz = wanted.z - mob.getZ();
		mob.yHeadRot = (float) (Mth.atan2(dz, dx) * 180.0 / Math.PI) - 90.0F;
		mob.setXRot((float) (-(Mth.atan2(dy, Math.sqrt(dx * dx + dz * dz)) * 180.0 / Math.PI)));
		wanted = null;
	}
}
