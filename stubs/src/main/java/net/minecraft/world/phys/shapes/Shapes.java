// Stand-in for Minecraft's net.minecraft.world.phys.shapes.Shapes.
package net.minecraft.world.phys.shapes;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import net.minecraft.core.Direction;
import net.minecraft.world.phys.AABB;

public final class Shapes {
	private static final VoxelShape EMPTY = new VoxelShape(List.of());
	private static final VoxelShape BLOCK = box(0, 0, 0, 1, 1, 1);

	private Shapes() {}

	public static VoxelShape empty() { return EMPTY; }
	public static VoxelShape block() { return BLOCK; }

	public static VoxelShape box(double x0, double y0, double z0, double x1, double y1, double z1) {
		return new VoxelShape(List.of(new AABB(x0, y0, z0, x1, y1, z1)));
	}

	public static VoxelShape create(AABB box) { return new VoxelShape(List.of(box)); }

	public static VoxelShape or(VoxelShape first, VoxelShape... rest) {
		// Boxes are concatenated as given, without the merging Minecraft does, so toAabbs can
		// return overlapping boxes.
		List<AABB> all = new ArrayList<>(first.toAabbs());
		for (VoxelShape s : rest) all.addAll(s.toAabbs());
		return new VoxelShape(all);
	}

	// The input faces north; each other facing is the input turned clockwise (seen from above) about the block centre.
	public static Map<Direction, VoxelShape> rotateHorizontal(VoxelShape north) {
		Map<Direction, VoxelShape> out = new EnumMap<>(Direction.class);
		for (Direction d : new Direction[] {Direction.NORTH, Direction.EAST, Direction.SOUTH, Direction.WEST}) {
			List<AABB> boxes = new ArrayList<>();
			for (AABB b : north.toAabbs()) boxes.add(rotate(b, d));
			out.put(d, new VoxelShape(boxes));
		}
		return out;
	}

	private static AABB rotate(AABB b, Direction d) {
		return switch (d) {
			case EAST -> new AABB(1 - b.minZ, b.minY, b.minX, 1 - b.maxZ, b.maxY, b.maxX);
			case SOUTH -> new AABB(1 - b.minX, b.minY, 1 - b.minZ, 1 - b.maxX, b.maxY, 1 - b.maxZ);
			case WEST -> new AABB(b.minZ, b.minY, 1 - b.minX, b.maxZ, b.maxY, 1 - b.maxX);
			default -> b;
		};
	}
}
