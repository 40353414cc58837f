package dev.brileto.greatgreenexpansion.mixin;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import dev.brileto.greatgreenexpansion.recipe.GrindingRecipe;

import net.minecraft.core.NonNullList;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ResultSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CraftingInput;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;

/** Marks a crafter with infinite materials while a taken craft works out what stays in the grid. */
@Mixin(ResultSlot.class)
public abstract class ResultSlotMixin {

	@Shadow @Final private Player player;

	/**
	 * GrindingRecipe reads CREATIVE_CRAFTER inside getRemainingItems, so the flag is set only
	 * around that call and cleared even when it throws.
	 */
	@WrapOperation(method = "onTake",
			at = @At(value = "INVOKE",
					target = "Lnet/minecraft/world/inventory/ResultSlot;getRemainingItems(Lnet/minecraft/world/item/crafting/CraftingInput;Lnet/minecraft/world/level/Level;)Lnet/minecraft/core/NonNullList;"))
	private NonNullList<ItemStack> great_green_expansion$creativeCrafter(ResultSlot slot, CraftingInput input, Level level,
			Operation<NonNullList<ItemStack>> original) {
		GrindingRecipe.CREATIVE_CRAFTER.set(this.player.hasInfiniteMaterials());
		try {
			return original.call(slot, input, level);
		} finally {
			GrindingRecipe.CREATIVE_CRAFTER.remove();
		}
	}
}
