// Stand-in for Minecraft's net.minecraft.core.BlockPos.
package net.minecraft.core;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import java.util.List;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.util.Mth;
import net.minecraft.world.phys.Vec3;

/**
 * Stores its own x, y and z and implements Comparable directly. Minecraft's BlockPos extends Vec3i
 * and has a mutable subclass; here there is neither, so immutable() can only return the same
 * object.
 */
public class BlockPos implements Comparable<BlockPos> {
	public static final BlockPos ZERO = new BlockPos(0, 0, 0);
	public static final Codec<BlockPos> CODEC = Codec.INT.listOf().comapFlatMap(
			l -> l.size() == 3 ? DataResult.success(new BlockPos(l.get(0), l.get(1), l.get(2))) : DataResult.error(() -> "Block position needs 3 ints: " + l),
			p -> List.of(p.x, p.y, p.z));
	public static final StreamCodec<FriendlyByteBuf, BlockPos> STREAM_CODEC = StreamCodec.of((buf, p) -> buf.writeLong(p.asLong()), buf -> of(buf.readLong()));

	private final int x, y, z;

	public BlockPos(int x, int y, int z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public static BlockPos containing(double x, double y, double z) { return new BlockPos(Mth.floor(x), Mth.floor(y), Mth.floor(z)); }

	public static BlockPos containing(Vec3 v) { return containing(v.x, v.y, v.z); }

	public static BlockPos of(long packed) { return new BlockPos((int) (packed >> 38), (int) (packed << 52 >> 52), (int) (packed << 26 >> 38)); }

	public long asLong() { return ((long) x & 0x3FFFFFFL) << 38 | ((long) z & 0x3FFFFFFL) << 12 | (long) y & 0xFFFL; }

	public int getX() { return x; }
	public int getY() { return y; }
	public int getZ() { return z; }

	public BlockPos offset(int dx, int dy, int dz) { return dx == 0 && dy == 0 && dz == 0 ? this : new BlockPos(x + dx, y + dy, z + dz); }
	public BlockPos offset(BlockPos o) { return offset(o.x, o.y, o.z); }
	public BlockPos subtract(BlockPos o) { return offset(-o.x, -o.y, -o.z); }
	public BlockPos above() { return above(1); }
	public BlockPos above(int n) { return offset(0, n, 0); }
	public BlockPos below() { return below(1); }
	public BlockPos below(int n) { return offset(0, -n, 0); }
	public BlockPos north() { return relative(Direction.NORTH); }
	public BlockPos south() { return relative(Direction.SOUTH); }
	public BlockPos west() { return relative(Direction.WEST); }
	public BlockPos east() { return relative(Direction.EAST); }
	public BlockPos relative(Direction d) { return relative(d, 1); }
	public BlockPos relative(Direction d, int n) { return offset(d.getStepX() * n, d.getStepY() * n, d.getStepZ() * n); }
	public BlockPos immutable() { return this; }

	public double distSqr(BlockPos o) {
		double dx = x - o.x, dy = y - o.y, dz = z - o.z;
		return dx * dx + dy * dy + dz * dz;
	}

	public double distToCenterSqr(double px, double py, double pz) {
		double dx = x + 0.5 - px, dy = y + 0.5 - py, dz = z + 0.5 - pz;
		return dx * dx + dy * dy + dz * dz;
	}

	public double distToCenterSqr(Vec3 v) { return distToCenterSqr(v.x, v.y, v.z); }

	public boolean closerThan(BlockPos o, double dist) { return distSqr(o) < dist * dist; }

	public int distManhattan(BlockPos o) { return Math.abs(x - o.x) + Math.abs(y - o.y) + Math.abs(z - o.z); }

	public Vec3 getCenter() { return new Vec3(x + 0.5, y + 0.5, z + 0.5); }

	public String toShortString() { return x + ", " + y + ", " + z; }

	@Override public boolean equals(Object o) { return o instanceof BlockPos p && p.x == x && p.y == y && p.z == z; }

	@Override public int hashCode() { return (y + z * 31) * 31 + x; }

	@Override public int compareTo(BlockPos o) { return y != o.y ? Integer.compare(y, o.y) : z != o.z ? Integer.compare(z, o.z) : Integer.compare(x, o.x); }

	@Override public String toString() { return "BlockPos{x=" + x + ", y=" + y + ", z=" + z + "}"; }
}
