// Stand-in for Minecraft's net.minecraft.world.level.BlockGetter.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.util.Mth;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.Shapes;
import org.jetbrains.annotations.Nullable;

public interface BlockGetter {
	@Nullable BlockEntity getBlockEntity(BlockPos pos);

	BlockState getBlockState(BlockPos pos);

	default FluidState getFluidState(BlockPos pos) { return getBlockState(pos).getFluidState(); }

	default int getLightEmission(BlockPos pos) { return getBlockState(pos).getLightEmission(); }

	// Walks the blocks the segment crosses, in order, and returns the first block or fluid shape it hits.
	default BlockHitResult clip(ClipContext c) {
		Vec3 from = c.getFrom(), to = c.getTo(), d = to.subtract(from);
		int x = Mth.floor(from.x), y = Mth.floor(from.y), z = Mth.floor(from.z);
		int sx = (int) Math.signum(d.x), sy = (int) Math.signum(d.y), sz = (int) Math.signum(d.z);
		double dx = sx == 0 ? Double.MAX_VALUE : Math.abs(1 / d.x), dy = sy == 0 ? Double.MAX_VALUE : Math.abs(1 / d.y), dz = sz == 0 ? Double.MAX_VALUE : Math.abs(1 / d.z);
		double tx = sx == 0 ? Double.MAX_VALUE : (sx > 0 ? x + 1 - from.x : from.x - x) * dx;
		double ty = sy == 0 ? Double.MAX_VALUE : (sy > 0 ? y + 1 - from.y : from.y - y) * dy;
		double tz = sz == 0 ? Double.MAX_VALUE : (sz > 0 ? z + 1 - from.z : from.z - z) * dz;
		while (true) {
			BlockPos pos = new BlockPos(x, y, z);
			BlockState state = getBlockState(pos);
			BlockHitResult hit = c.getBlockShape(state, this, pos).clip(from, to, pos);
			FluidState fluid = getFluidState(pos);
			BlockHitResult wet = c.getFluid().canPick(fluid) ? Shapes.box(0, 0, 0, 1, fluid.getHeight(), 1).clip(from, to, pos) : null;
			if (hit == null || wet != null && from.distanceToSqr(wet.getLocation()) < from.distanceToSqr(hit.getLocation())) hit = wet;
			if (hit != null) return hit;
			double t = Math.min(tx, Math.min(ty, tz));
			if (t > 1) break;
			if (t == tx) { x += sx; tx += dx; } else if (t == ty) { y += sy; ty += dy; } else { z += sz; tz += dz; }
		}
		return BlockHitResult.miss(to, Direction.getNearest(-d.x, -d.y, -d.z), BlockPos.containing(to));
	}
}
