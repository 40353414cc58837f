/*
 * Makes the bundle mouse handling claim slots holding a gummy bag.
 */
package dev.brileto.greatgreenexpansion.mixin;

import dev.brileto.greatgreenexpansion.item.GummyBagItem;

import net.minecraft.client.gui.BundleMouseActions;
import net.minecraft.world.inventory.Slot;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Extends the bundle mouse interactions to the gummy bag.
 */
@Mixin(BundleMouseActions.class)
public abstract class BundleMouseActionsMixin {

    @Inject(method = "matches(Lnet/minecraft/world/inventory/Slot;)Z", at = @At("HEAD"), cancellable = true)
    private void great_green_expansion$gummyBag(Slot slot, CallbackInfoReturnable<Boolean> cir) {
        // A gummy bag in the slot forces a match. Any other item leaves the decision to the
        // vanilla check, so real bundles still match.
        if (slot.getItem().getItem() instanceof GummyBagItem) {
            cir.setReturnValue(true);
        }
    }
}
