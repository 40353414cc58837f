// Stand-in for Minecraft's net.minecraft.world.item.context.BlockPlaceContext.
package net.minecraft.world.item.context;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

public class BlockPlaceContext extends UseOnContext {
	private final BlockPos relativePos;
	private final boolean replaceClicked;

	public BlockPlaceContext(UseOnContext context) {
		this(context.getLevel(), context.getPlayer(), context.getHand(), context.getItemInHand(), context.getHitResult());
	}

	public BlockPlaceContext(Level level, Player player, InteractionHand hand, ItemStack stack, BlockHitResult hit) {
		super(level, player, hand, stack, hit);
		relativePos = hit.getBlockPos().relative(hit.getDirection());
		replaceClicked = level.getBlockState(hit.getBlockPos()).canBeReplaced(this);
	}

	@Override public BlockPos getClickedPos() { return replaceClicked ? super.getClickedPos() : relativePos; }
	public boolean canPlace() { return replaceClicked || getLevel().getBlockState(getClickedPos()).canBeReplaced(this); }
	public Direction[] getNearestLookingDirections() {
		List<Direction> dirs = new ArrayList<>(List.of(Direction.values()));
		if (getPlayer() != null) {
			Vec3 look = getPlayer().getViewVector(1.0F);
			dirs.sort(Comparator.comparingDouble(d -> -(look.x * d.getStepX() + look.y * d.getStepY() + look.z * d.getStepZ())));
		}
		if (!replaceClicked) {
			dirs.remove(getClickedFace().getOpposite());
			dirs.add(0, getClickedFace().getOpposite());
		}
		return dirs.toArray(new Direction[0]);
	}
}
