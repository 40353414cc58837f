package dev.brileto.greatgreenexpansion.mixin;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import dev.brileto.greatgreenexpansion.client.HookahHoseHold;
import dev.brileto.greatgreenexpansion.item.BongItem;
import dev.brileto.greatgreenexpansion.item.DabRigItem;
import dev.brileto.greatgreenexpansion.item.DispoItem;
import dev.brileto.greatgreenexpansion.item.HookahTubePipeItem;
import dev.brileto.greatgreenexpansion.item.InfiniyartItem;
import dev.brileto.greatgreenexpansion.item.YartyItem;

import net.minecraft.client.renderer.ItemInHandRenderer;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Steadies how smokables are held while being used. */
@Mixin(ItemInHandRenderer.class)
public abstract class ItemInHandRendererMixin {

	/**
	 * Smokables replace the vanilla eat/drink wobble with a steady hand
	 * position raised toward the mouth.
	 */
	@Inject(method = "applyEatTransform(Lcom/mojang/blaze3d/vertex/PoseStack;FLnet/minecraft/world/entity/HumanoidArm;Lnet/minecraft/world/item/ItemStack;Lnet/minecraft/world/entity/player/Player;)V", at = @At("HEAD"), cancellable = true)
	private void great_green_expansion$steadyDrink(
			PoseStack poseStack,
			float frameInterp,
			HumanoidArm arm,
			ItemStack itemStack,
			Player player,
			CallbackInfo ci
	) {
		// Only smokables are affected.
		final Item handItem = itemStack.getItem();
		// Any other item falls through to vanilla's eat/drink transform.
		if (!(handItem instanceof YartyItem)
				&& !(handItem instanceof InfiniyartItem)
				&& !(handItem instanceof BongItem)
				&& !(handItem instanceof DabRigItem)
				&& !(handItem instanceof DispoItem)
				&& !(handItem instanceof HookahTubePipeItem)) {
			return;
		}
		// Remaining ticks count down, so this ratio starts near 1 and falls toward 0 as the use
		// goes on.
		final float currUsageTime = (player.getUseItemRemainingTicks() - frameInterp) + 1;
		final float scaledUsageTime = currUsageTime / itemStack.getUseDuration(player);
		/*
		 * Rises into the held pose almost right after use starts and stays
		 * there for the rest of the use.
		 */
		final float approach = 1.0F - (float) Math.pow(scaledUsageTime, 27.0);
		// Mirrors the slide and the Y and Z turns for the left hand.
		final int invert = arm == HumanoidArm.RIGHT ? 1 : -1;
		if (handItem instanceof HookahTubePipeItem) {
			HookahHoseHold.applyFirstPersonUse(poseStack, approach, invert);
			// Cancelling skips vanilla's wobble. Without it, both transforms would stack.
			ci.cancel();
			return;
		}

		/*
		 * Bongs and dab rigs use a smaller sideways slide than the other
		 * smokables.
		 */
		final float slideX =
				handItem instanceof BongItem || handItem instanceof DabRigItem
						? 0.45F
						: 0.6F;
		// The translate, then the Y, X and Z turns, are applied in this order. Reordering them
		// changes the final pose.
		poseStack.translate(approach * slideX * invert, approach * -0.4F, 0.0F);
		poseStack.mulPose(Axis.YP.rotationDegrees(invert * approach * 90.0F));
		poseStack.mulPose(Axis.XP.rotationDegrees(approach * 10.0F));
		poseStack.mulPose(Axis.ZP.rotationDegrees(invert * approach * 30.0F));

		ci.cancel();
	}
}
