// Stand-in for Minecraft's net.minecraft.server.level.ServerPlayerGameMode.
package net.minecraft.server.level;

import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

public class ServerPlayerGameMode {
	private final ServerPlayer player;

	public ServerPlayerGameMode(ServerPlayer player) {
		this.player = player;
	}

	public boolean isCreative() {
		return player.isCreative();
	}

	public InteractionResult useItem(ServerPlayer player, Level level, ItemStack stack, InteractionHand hand) {
		// Spectators are not refused here, unlike Minecraft, which returns PASS for them.
		if (player.getCooldowns().isOnCooldown(stack)) return InteractionResult.PASS;
		int count = stack.getCount();
		InteractionResult result = stack.use(level, player, hand);
		ItemStack now = player.getItemInHand(hand);
		if (now == stack && player.hasInfiniteMaterials() && stack.getCount() < count) stack.setCount(count);
		if (now.isEmpty() && !player.isUsingItem()) player.setItemInHand(hand, ItemStack.EMPTY);
		return result;
	}

	public InteractionResult useItemOn(ServerPlayer player, Level level, ItemStack stack, InteractionHand hand, BlockHitResult hit) {
		InteractionResult event = UseBlockCallback.EVENT.invoker().interact(player, level, hand, hit);
		if (event != InteractionResult.PASS) return event;
		BlockState state = level.getBlockState(hit.getBlockPos());
		boolean holding = !player.getMainHandItem().isEmpty() || !player.getOffhandItem().isEmpty();
		if (!(player.isSecondaryUseActive() && holding)) {
			InteractionResult result = state.useItemOn(player.getItemInHand(hand), level, player, hand, hit);
			if (result.consumesAction()) return result;
			if (result == InteractionResult.TRY_WITH_EMPTY_HAND && hand == InteractionHand.MAIN_HAND) {
				result = state.useWithoutItem(level, player, hit);
				if (result.consumesAction()) return result;
			}
		}
		if (stack.isEmpty() || player.getCooldowns().isOnCooldown(stack)) return InteractionResult.PASS;
		int count = stack.getCount();
		InteractionResult result = stack.useOn(new UseOnContext(player, hand, hit));
		if (player.hasInfiniteMaterials() && stack.getCount() < count) stack.setCount(count);
		return result;
	}

	// Breaks the block as the player does: playerWillDestroy, removal, then its drops unless the player prevents them.
	public boolean destroyBlock(BlockPos pos) {
		Level level = player.level();
		BlockState state = level.getBlockState(pos);
		if (state.isAir()) return false;
		BlockEntity be = level.getBlockEntity(pos);
		// Unlike Minecraft, the held tool takes no wear and Block.playerDestroy is skipped, so no
		// mining stat or exhaustion applies; game-mode checks are absent too.
		BlockState broken = state.getBlock().playerWillDestroy(level, pos, state, player);
		if (!level.removeBlock(pos, false)) return false;
		if (!player.preventsBlockDrops() && player.hasCorrectToolForDrops(broken)) Block.dropResources(broken, level, pos, be, player, player.getMainHandItem().copy());
		return true;
	}
}
