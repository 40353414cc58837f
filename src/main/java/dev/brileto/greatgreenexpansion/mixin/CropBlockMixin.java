/*
 * After a crop's random tick, there is a 15% chance of one extra random tick, but only if
 * GrowLightBlock.isLitFromAbove holds for that position. A thread-local flag is set during the
 * extra tick, so that tick's own tail injection returns at once. This limits it to one bonus per
 * normal tick.
 */
package dev.brileto.greatgreenexpansion.mixin;

import dev.brileto.greatgreenexpansion.block.GrowLightBlock;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Crops lit by a grow light from above get a chance of an extra
 * random tick.
 */
@Mixin(CropBlock.class)
public abstract class CropBlockMixin {

	/** Stops the bonus tick from triggering further bonus ticks. */
	private static final ThreadLocal<Boolean> great_green_expansion$inBonusGrowth =
			ThreadLocal.withInitial(() -> false);

	@Inject(method = "randomTick", at = @At("TAIL"))
	private void great_green_expansion$growLightBonus(BlockState state, ServerLevel level, BlockPos pos,
			RandomSource random, CallbackInfo ci) {
		if (great_green_expansion$inBonusGrowth.get()) return;
		// nextFloat falls in [0,1), so only draws below 0.15 go on, which is about 15% of ticks.
		if (random.nextFloat() >= 0.15F) return;
		if (!GrowLightBlock.isLitFromAbove(level, pos)) return;

		great_green_expansion$inBonusGrowth.set(true);
		try {
			// The state is read again because the first tick may have changed it. The finally
			// block clears the flag even if the tick throws.
			level.getBlockState(pos).randomTick(level, pos, random);
		} finally {
			great_green_expansion$inBonusGrowth.set(false);
		}
	}
}
