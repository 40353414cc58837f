package dev.brileto.greatgreenexpansion.machine;

import dev.brileto.greatgreenexpansion.ModTest;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.contents.TranslatableContents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

/** A floor to build on and the player's hands: placing, clicking and breaking blocks as the game does. */
abstract class MachineTest extends ModTest {
	protected static final BlockPos AT = new BlockPos(0, 1, 0);

	/** A glowstone floor under the area and the player standing east of AT, looking west at it. */
	protected void stage() {
		for (int x = -3; x <= 3; x++) for (int z = -3; z <= 3; z++) level.setBlock(new BlockPos(x, 0, z), Blocks.GLOWSTONE.defaultBlockState(), 3);
		player.snapTo(1.5, 1, 0.5, 90, 0);
	}

	protected ItemStack hold(Item item, int count) {
		ItemStack stack = new ItemStack(item, count);
		player.setItemInHand(InteractionHand.MAIN_HAND, stack);
		return stack;
	}

	/** Right-click with whatever the main hand holds on the given face of pos, at the face's centre unless a hit point is given. */
	protected InteractionResult click(BlockPos pos, Direction face, Vec3 hit) {
		return player.gameMode.useItemOn(player, level, player.getMainHandItem(), InteractionHand.MAIN_HAND, new BlockHitResult(hit, face, pos, false));
	}

	protected InteractionResult click(BlockPos pos) {
		return click(pos, Direction.EAST, Vec3.atCenterOf(pos).add(0.5, 0, 0));
	}

	/** Places the item's block on the floor at pos by clicking the floor's top face. */
	protected InteractionResult place(ItemStack stack, BlockPos pos) {
		player.setItemInHand(InteractionHand.MAIN_HAND, stack);
		BlockPos floor = pos.below();
		return click(floor, Direction.UP, Vec3.atCenterOf(floor).add(0, 0.5, 0));
	}

	/** The translation key of the last message the player got. */
	protected String lastMessage() {
		return ((TranslatableContents) player.clientMessages.get(player.clientMessages.size() - 1).message().getContents()).getKey();
	}

	protected List<ItemStack> drops() {
		return level.getEntitiesOfClass(ItemEntity.class, new AABB(AT).inflate(3), e -> true).stream().map(ItemEntity::getItem).toList();
	}

	protected int dropped(Item item) {
		return drops().stream().filter(s -> s.is(item)).mapToInt(ItemStack::getCount).sum();
	}

	protected int count(Item item) {
		return find(item).stream().mapToInt(ItemStack::getCount).sum();
	}

	protected List<ItemStack> find(Item item) {
		List<ItemStack> out = new java.util.ArrayList<>();
		for (int i = 0; i < player.getInventory().getContainerSize(); i++) if (player.getInventory().getItem(i).is(item)) out.add(player.getInventory().getItem(i));
		return out;
	}
}
