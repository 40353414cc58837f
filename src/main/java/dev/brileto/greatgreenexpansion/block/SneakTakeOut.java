/*
 * Handles a sneaking player's right-click with an item on a hookah or bong, taking out its
 * contents through the block's own takeOut method. It returns PASS whenever its conditions are not
 * met, so the usual item and block use run instead. On the client it only reports SUCCESS and
 * leaves the work to the server.
 */
package dev.brileto.greatgreenexpansion.block;

import dev.brileto.greatgreenexpansion.block.entity.BongBlockEntity;
import dev.brileto.greatgreenexpansion.block.entity.HookahBlockEntity;
import dev.brileto.greatgreenexpansion.item.BongItem;
import dev.brileto.greatgreenexpansion.item.HookahTubePipeItem;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

/**
 * Sneak + right-click on a hookah or bong with a held item takes its contents
 * out. Returns PASS for block items, bongs and anything else it doesn't handle,
 * so the normal use path runs.
 */
public final class SneakTakeOut {
   private SneakTakeOut() {}

   public static InteractionResult onUseBlock(Player player, Level level, InteractionHand hand, BlockHitResult hitResult) {
      // Only the main-hand event is handled, so the check runs once per click, and only while
      // secondary use (sneaking) is active.
      if (hand != InteractionHand.MAIN_HAND || player.isSpectator() || !player.isSecondaryUseActive()) {
         return InteractionResult.PASS;
      }

      // The main-hand item is used unless that hand is empty, in which case the offhand item
      // counts.
      ItemStack held = player.getMainHandItem().isEmpty() ? player.getOffhandItem() : player.getMainHandItem();
      if (held.isEmpty() || held.getItem() instanceof BlockItem || held.getItem() instanceof BongItem) {
         return InteractionResult.PASS;
      }

      BlockPos pos = hitResult.getBlockPos();
      BlockState state = level.getBlockState(pos);
      if (state.getBlock() instanceof HookahBlock) {
         // tube pipes go through the normal use path
         if (held.getItem() instanceof HookahTubePipeItem || !HookahBlock.canTakeOut(state)) {
            return InteractionResult.PASS;
         }
         // The client only reports success; the server performs the removal using the block
         // entity.
         if (level.isClientSide()) {
            return InteractionResult.SUCCESS;
         }
         return level.getBlockEntity(pos) instanceof HookahBlockEntity hookah
            ? HookahBlock.takeOut(state, level, pos, player, hookah) : InteractionResult.PASS;
      }

      if (state.getBlock() instanceof BongBlock) {
         // A bong is only handled while its BUD property is true.
         if (!state.getValue(BongBlock.BUD)) {
            return InteractionResult.PASS;
         }
         if (level.isClientSide()) {
            return InteractionResult.SUCCESS;
         }
         return level.getBlockEntity(pos) instanceof BongBlockEntity bong
            ? BongBlock.takeOut(level, pos, player, bong) : InteractionResult.PASS;
      }

      return InteractionResult.PASS;
   }
}
