// Stand-in for Minecraft's net.minecraft.world.phys.shapes.VoxelShape.
package net.minecraft.world.phys.shapes;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

// A shape is a list of boxes in block units (0..1 for a full block).
public class VoxelShape {
	private final List<AABB> boxes;

	VoxelShape(List<AABB> boxes) { this.boxes = List.copyOf(boxes); }

	public List<AABB> toAabbs() { return boxes; }
	public boolean isEmpty() { return boxes.isEmpty(); }

	/**
	 * This stub only drops exact duplicates; Minecraft merges boxes.
	 */
	public VoxelShape optimize() {
		List<AABB> out = new ArrayList<>();
		for (AABB b : boxes) if (!out.contains(b)) out.add(b);
		return new VoxelShape(out);
	}

	public VoxelShape move(double dx, double dy, double dz) {
		List<AABB> out = new ArrayList<>();
		for (AABB b : boxes) out.add(b.move(dx, dy, dz));
		return new VoxelShape(out);
	}

	public BlockHitResult clip(Vec3 from, Vec3 to, BlockPos pos) {
		if (boxes.isEmpty()) return null;
		Vec3 best = null;
		for (AABB b : boxes) {
			Optional<Vec3> hit = b.move(pos).clip(from, to);
			if (hit.isPresent() && (best == null || from.distanceToSqr(hit.get()) < from.distanceToSqr(best))) best = hit.get();
		}
		if (best == null) return null;
		Vec3 r = best.subtract(Vec3.atCenterOf(pos));
		double ax = Math.abs(r.x), ay = Math.abs(r.y), az = Math.abs(r.z);
		// Face comes from the largest offset from block centre, unlike Minecraft, which uses the
		// face the ray crossed.
		Direction face = ax >= ay && ax >= az ? (r.x > 0 ? Direction.EAST : Direction.WEST)
				: ay >= az ? (r.y > 0 ? Direction.UP : Direction.DOWN) : (r.z > 0 ? Direction.SOUTH : Direction.NORTH);
		return new BlockHitResult(best, face, pos, false);
	}

	@Override public boolean equals(Object o) { return o instanceof VoxelShape v && v.boxes.equals(boxes); }
	@Override public int hashCode() { return boxes.hashCode(); }
	@Override public String toString() { return "VoxelShape" + boxes; }
}
