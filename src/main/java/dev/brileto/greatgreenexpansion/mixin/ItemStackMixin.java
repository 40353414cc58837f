package dev.brileto.greatgreenexpansion.mixin;

import dev.brileto.greatgreenexpansion.item.HelmetCosmetic;

import net.minecraft.world.entity.SlotAccess;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ClickAction;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Helmets and mouth items are not the mod's own items, so the mouth cosmetic's clicks are taken
 * where any stack is asked about a click, before the item's own override.
 */
@Mixin(ItemStack.class)
public abstract class ItemStackMixin {

    /** The carried stack clicked onto a slot: insert into or unload a helmet. */
    @Inject(method = "overrideStackedOnOther", at = @At("HEAD"), cancellable = true)
    private void great_green_expansion$carriedOntoSlot(Slot slot, ClickAction action, Player player, CallbackInfoReturnable<Boolean> cir) {
        if (HelmetCosmetic.carriedOntoSlot((ItemStack) (Object) this, slot, action, player)) cir.setReturnValue(true);
    }

    /** The slot's stack clicked with the carried one: take the mouth item out of a helmet. */
    @Inject(method = "overrideOtherStackedOnMe", at = @At("HEAD"), cancellable = true)
    private void great_green_expansion$slotClickedWith(ItemStack other, Slot slot, ClickAction action, Player player, SlotAccess carried, CallbackInfoReturnable<Boolean> cir) {
        if (HelmetCosmetic.slotClickedWith((ItemStack) (Object) this, other, slot, action, player, carried)) cir.setReturnValue(true);
    }
}
