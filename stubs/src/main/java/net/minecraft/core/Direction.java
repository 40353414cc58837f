// Stand-in for Minecraft's net.minecraft.core.Direction.
package net.minecraft.core;

import com.mojang.serialization.Codec;
import java.util.Iterator;
import java.util.List;
import java.util.function.Predicate;
import net.minecraft.util.StringRepresentable;

public enum Direction implements StringRepresentable {
	DOWN(1, -1, "down", Axis.Y, 0, -1, 0),
	UP(0, -1, "up", Axis.Y, 0, 1, 0),
	NORTH(3, 2, "north", Axis.Z, 0, 0, -1),
	SOUTH(2, 0, "south", Axis.Z, 0, 0, 1),
	WEST(5, 1, "west", Axis.X, -1, 0, 0),
	EAST(4, 3, "east", Axis.X, 1, 0, 0);

	public static final Codec<Direction> CODEC = StringRepresentable.fromEnum(Direction::values);
	private static final Direction[] BY_2D = {SOUTH, WEST, NORTH, EAST};
	private final int opposite;
	private final int data2d;
	private final String name;
	private final Axis axis;
	private final int x, y, z;

	Direction(int opposite, int data2d, String name, Axis axis, int x, int y, int z) {
		this.opposite = opposite;
		this.data2d = data2d;
		this.name = name;
		this.axis = axis;
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public int get2DDataValue() { return data2d; }
	/**
	 * Negative inputs wrap with floorMod here, so -1 gives EAST; Minecraft takes the absolute
	 * value of the remainder, so -1 gives WEST there.
	 */
	public static Direction from2DDataValue(int v) { return BY_2D[Math.floorMod(v, 4)]; }
	public static Direction fromYRot(double rot) { return from2DDataValue((int) Math.floor(rot / 90.0 + 0.5) & 3); }
	public float toYRot() { return (data2d & 3) * 90; }
	public Direction getOpposite() { return values()[opposite]; }
	public Axis getAxis() { return axis; }
	public int getStepX() { return x; }
	public int getStepY() { return y; }
	public int getStepZ() { return z; }
	public String getName() { return name; }
	@Override public String getSerializedName() { return name; }
	@Override public String toString() { return name; }

	public Direction getClockWise() {
		return switch (this) {
			case NORTH -> EAST;
			case EAST -> SOUTH;
			case SOUTH -> WEST;
			case WEST -> NORTH;
			default -> throw new IllegalStateException("Unable to get Y-rotated facing of " + this);
		};
	}

	/**
	 * The search starts from negative infinity, so a zero vector yields DOWN, the first constant;
	 * Minecraft starts from Float.MIN_VALUE and returns NORTH for a zero vector.
	 */
	public static Direction getNearest(double dx, double dy, double dz) {
		Direction best = NORTH;
		double max = Double.NEGATIVE_INFINITY;
		for (Direction d : values()) {
			double dot = dx * d.x + dy * d.y + dz * d.z;
			if (dot > max) {
				max = dot;
				best = d;
			}
		}
		return best;
	}

	public enum Axis implements StringRepresentable, Predicate<Direction> {
		X("x"), Y("y"), Z("z");

		private final String name;

		Axis(String name) { this.name = name; }

		public boolean isHorizontal() { return this != Y; }
		public int choose(int x, int y, int z) { return this == X ? x : this == Y ? y : z; }
		public double choose(double x, double y, double z) { return this == X ? x : this == Y ? y : z; }
		public String getName() { return name; }
		@Override public String getSerializedName() { return name; }
		@Override public boolean test(Direction d) { return d != null && d.axis == this; }
	}

	public enum Plane implements Iterable<Direction>, Predicate<Direction> {
		HORIZONTAL(NORTH, EAST, SOUTH, WEST), VERTICAL(UP, DOWN);

		private final List<Direction> faces;

		Plane(Direction... faces) { this.faces = List.of(faces); }

		@Override public boolean test(Direction d) { return faces.contains(d); }
		@Override public Iterator<Direction> iterator() { return faces.iterator(); }
		public java.util.stream.Stream<Direction> stream() { return faces.stream(); }
	}
}
