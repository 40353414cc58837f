/*
 * Lets items that HelmetCosmetic accepts go into the head armor slot, and exposes each armor
 * slot's equipment slot through ArmorSlotAccess.
 */
package dev.brileto.greatgreenexpansion.mixin;

import dev.brileto.greatgreenexpansion.item.ArmorSlotAccess;
import dev.brileto.greatgreenexpansion.item.HelmetCosmetic;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(targets = "net.minecraft.world.inventory.ArmorSlot")
public abstract class ArmorSlotMixin implements ArmorSlotAccess {

    @Shadow @Final private EquipmentSlot slot;

    @Inject(method = "mayPlace(Lnet/minecraft/world/item/ItemStack;)Z", at = @At("HEAD"), cancellable = true)
    private void great_green_expansion$mouthItemOnHead(ItemStack itemStack, CallbackInfoReturnable<Boolean> cir) {
        // This only ever forces acceptance; for other items or slots the vanilla mayPlace check
        // runs as usual.
        if (this.slot == EquipmentSlot.HEAD && HelmetCosmetic.canGoIn(itemStack)) {
            cir.setReturnValue(true);
        }
    }

    /**
     * Returns the shadowed slot field for code that holds an armor slot only through the
     * ArmorSlotAccess interface.
     */
    @Override
    public EquipmentSlot great_green_expansion$equipmentSlot() {
        return this.slot;
    }
}
