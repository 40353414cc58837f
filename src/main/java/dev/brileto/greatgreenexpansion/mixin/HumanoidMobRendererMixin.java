package dev.brileto.greatgreenexpansion.mixin;

import dev.brileto.greatgreenexpansion.client.MouthCosmeticState;
import dev.brileto.greatgreenexpansion.client.MouthCosmetics;
import dev.brileto.greatgreenexpansion.item.HelmetCosmetic;

import net.minecraft.client.renderer.entity.HumanoidMobRenderer;
import net.minecraft.client.renderer.entity.state.HumanoidRenderState;
import net.minecraft.client.renderer.item.ItemModelResolver;
import net.minecraft.client.renderer.item.ItemStackRenderState;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Extracts the mouth cosmetic item into the humanoid render state as an item model.
 *
 * Runs at the tail of HumanoidMobRenderer.extractHumanoidRenderState.
 */
@Mixin(HumanoidMobRenderer.class)
public abstract class HumanoidMobRendererMixin {

    /**
     * Runs after vanilla has filled headItem and headEquipment, so clearing headItem here is not
     * overwritten and the stored mouth item can be read from headEquipment.
     */
    @Inject(method = "extractHumanoidRenderState(Lnet/minecraft/world/entity/LivingEntity;"
                    + "Lnet/minecraft/client/renderer/entity/state/HumanoidRenderState;F"
                    + "Lnet/minecraft/client/renderer/item/ItemModelResolver;)V",
            at = @At("TAIL"))
    private static void great_green_expansion$mouthItem(LivingEntity entity, HumanoidRenderState state,
            float partialTicks, ItemModelResolver itemModelResolver, CallbackInfo ci) {
        // This cast holds because HumanoidRenderStateMixin makes every HumanoidRenderState
        // implement MouthCosmeticState.
        MouthCosmeticState mouth = (MouthCosmeticState) state;

        // Prefer a mouth item worn in the head slot; otherwise use the one stored in the head equipment.
        ItemStack head = entity.getItemBySlot(EquipmentSlot.HEAD);
        ItemStack item;
        if (HelmetCosmetic.canGoIn(head)) {
            item = head;
            state.headItem.clear();                        // so the item isn't also rendered as a head item
        } else {
            item = MouthCosmetics.storedIn(state.headEquipment);
        }
        // When nothing is worn, only the item state is cleared. The placement keeps its last
        // value, but without an item it is not used.
        if (item.isEmpty()) {
            ItemStackRenderState old = mouth.great_green_expansion$mouthItem();
            if (old != null) old.clear();                  // drop any item left from an earlier extract
            return;
        }
        // This call creates the item state on first use, so the field stays null until a mouth
        // item is first seen.
        itemModelResolver.updateForLiving(mouth.great_green_expansion$mouthItemForUpdate(),
                item, ItemDisplayContext.NONE, entity);
        mouth.great_green_expansion$setMouthPlacement(MouthCosmetics.placement(item));
    }
}
