// Stand-in for Minecraft's net.minecraft.world.phys.AABB.
package net.minecraft.world.phys;

import java.util.Optional;
import net.minecraft.core.BlockPos;

public class AABB {
	public final double minX, minY, minZ, maxX, maxY, maxZ;

	public AABB(double x0, double y0, double z0, double x1, double y1, double z1) {
		minX = Math.min(x0, x1); minY = Math.min(y0, y1); minZ = Math.min(z0, z1);
		maxX = Math.max(x0, x1); maxY = Math.max(y0, y1); maxZ = Math.max(z0, z1);
	}

	public AABB(BlockPos p) { this(p.getX(), p.getY(), p.getZ(), p.getX() + 1, p.getY() + 1, p.getZ() + 1); }
	public AABB(Vec3 a, Vec3 b) { this(a.x, a.y, a.z, b.x, b.y, b.z); }


	public AABB inflate(double dx, double dy, double dz) { return new AABB(minX - dx, minY - dy, minZ - dz, maxX + dx, maxY + dy, maxZ + dz); }
	public AABB inflate(double d) { return inflate(d, d, d); }
	public AABB move(double dx, double dy, double dz) { return new AABB(minX + dx, minY + dy, minZ + dz, maxX + dx, maxY + dy, maxZ + dz); }
	public AABB move(BlockPos p) { return move(p.getX(), p.getY(), p.getZ()); }
	public AABB expandTowards(double dx, double dy, double dz) {
		return new AABB(minX + Math.min(dx, 0), minY + Math.min(dy, 0), minZ + Math.min(dz, 0), maxX + Math.max(dx, 0), maxY + Math.max(dy, 0), maxZ + Math.max(dz, 0));
	}
	public boolean intersects(AABB o) { return minX < o.maxX && maxX > o.minX && minY < o.maxY && maxY > o.minY && minZ < o.maxZ && maxZ > o.minZ; }
	public boolean contains(double x, double y, double z) { return x >= minX && x < maxX && y >= minY && y < maxY && z >= minZ && z < maxZ; }

	// Slab test along the segment; the point where it first enters the box.
	public Optional<Vec3> clip(Vec3 from, Vec3 to) {
		double[] lo = {minX, minY, minZ}, hi = {maxX, maxY, maxZ}, a = {from.x, from.y, from.z}, d = {to.x - from.x, to.y - from.y, to.z - from.z};
		// A start point inside the box, or on its surface, keeps t0 at 0, so this stub returns
		// from itself; Minecraft's AABB.clip counts only entry faces crossed after the start and
		// gives empty there.
		double t0 = 0, t1 = 1;
		for (int i = 0; i < 3; i++) {
			if (Math.abs(d[i]) < 1.0E-12) {
				if (a[i] < lo[i] || a[i] > hi[i]) return Optional.empty();
				continue;
			}
			double u = (lo[i] - a[i]) / d[i], v = (hi[i] - a[i]) / d[i];
			t0 = Math.max(t0, Math.min(u, v));
			t1 = Math.min(t1, Math.max(u, v));
			if (t0 > t1) return Optional.empty();
		}
		return Optional.of(new Vec3(a[0] + d[0] * t0, a[1] + d[1] * t0, a[2] + d[2] * t0));
	}

	@Override public boolean equals(Object o) { return o instanceof AABB b && b.minX == minX && b.minY == minY && b.minZ == minZ && b.maxX == maxX && b.maxY == maxY && b.maxZ == maxZ; }
	@Override public int hashCode() { return java.util.Objects.hash(minX, minY, minZ, maxX, maxY, maxZ); }
	@Override public String toString() { return "AABB[" + minX + ", " + minY + ", " + minZ + " -> " + maxX + ", " + maxY + ", " + maxZ + "]"; }
}
