/*
 * Replaces the anvil's computed result after vanilla has built it. Joints are blocked from any
 * combination, and a grinder plus iron ingots becomes a flat one-level repair. The shadowed fields
 * let the injection set how many right-hand items are used and the level cost, and read the typed
 * rename.
 */
package dev.brileto.greatgreenexpansion.mixin;

import dev.brileto.greatgreenexpansion.init.GreatGreenExpansionModItems;

import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.util.StringUtil;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AnvilMenu;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.inventory.DataSlot;
import net.minecraft.world.inventory.ItemCombinerMenu;
import net.minecraft.world.inventory.ItemCombinerMenuSlotDefinition;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.jspecify.annotations.Nullable;
import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Flat-cost anvil repairs: a grinder repaired with iron ingots regains 12 durability per ingot for a
 * cost of one level. Joints can't be combined with anything in the anvil.
 */
@Mixin(AnvilMenu.class)
public abstract class AnvilMenuMixin extends ItemCombinerMenu {

    @Shadow private int repairItemCountCost;
    @Shadow @Final private DataSlot cost;
    @Shadow private @Nullable String itemName;

    protected AnvilMenuMixin(@Nullable MenuType<?> menuType, int containerId, Inventory inventory, ContainerLevelAccess access, ItemCombinerMenuSlotDefinition slotDefinition) {
        super(menuType, containerId, inventory, access, slotDefinition);
    }

    @Inject(method = "createResult()V", at = @At("TAIL"))
    private void great_green_expansion$flatRepairs(CallbackInfo ci) {
        ItemStack left = this.inputSlots.getItem(0);
        ItemStack right = this.inputSlots.getItem(1);
        // A joint in the right slot, or a joint on the left with anything on the right, clears the
        // result and the cost. A joint alone on the left keeps vanilla's result.
        if (isJoint(right) || (isJoint(left) && !right.isEmpty())) {
            this.resultSlots.setItem(0, ItemStack.EMPTY);
            this.cost.set(0);
            this.broadcastChanges();
            return;
        }
        int perUnit = 0;
        if (left.getItem() == GreatGreenExpansionModItems.GRINDER && right.getItem() == Items.IRON_INGOT) perUnit = 12;
        // Other pairs, and a grinder with no damage, keep whatever vanilla computed.
        if (perUnit == 0 || left.getDamageValue() <= 0) return;
        // Uses only as many ingots as are needed, rounding up. Damage 30 needs ceil(30/12) = 3
        // ingots, so with 2 ingots units is 2 and damage falls to 6. The clamp to zero absorbs the
        // overshoot of the last ingot.
        int units = Math.min(right.getCount(), (left.getDamageValue() + perUnit - 1) / perUnit);
        if (units <= 0) return;
        ItemStack result = left.copy();
        result.setDamageValue(Math.max(0, left.getDamageValue() - units * perUnit));
        // A blank rename removes any custom name. A rename equal to the item's current displayed
        // name leaves the copied name alone.
        if (this.itemName != null && !StringUtil.isBlank(this.itemName)) {
            if (!this.itemName.equals(left.getHoverName().getString())) result.set(DataComponents.CUSTOM_NAME, Component.literal(this.itemName));
        } else {
            result.remove(DataComponents.CUSTOM_NAME);
        }
        this.resultSlots.setItem(0, result);
        // Records how many ingots the repair uses and sets a fixed cost of one level.
        this.repairItemCountCost = units;
        this.cost.set(1);
        this.broadcastChanges();
    }

    private static boolean isJoint(ItemStack stack) {
        return stack.getItem() == GreatGreenExpansionModItems.JOINT || stack.getItem() == GreatGreenExpansionModItems.INFUSED_JOINT;
    }
}
