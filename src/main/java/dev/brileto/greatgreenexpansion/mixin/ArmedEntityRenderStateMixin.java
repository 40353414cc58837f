/*
 * Adds a smoker entity id and arm to the armed-entity render state through the BurnSmokeState
 * interface, so renderers can read which hand of which entity is using a burn item. The injection
 * at the end of the static extraction method fills these fields every time a state is extracted.
 */
package dev.brileto.greatgreenexpansion.mixin;

import dev.brileto.greatgreenexpansion.client.BurnSmokeState;
import dev.brileto.greatgreenexpansion.client.BurnTips;

import net.minecraft.client.renderer.entity.state.ArmedEntityRenderState;
import net.minecraft.client.renderer.item.ItemModelResolver;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;

import org.jspecify.annotations.Nullable;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(ArmedEntityRenderState.class)
public abstract class ArmedEntityRenderStateMixin implements BurnSmokeState {

    /**
     * -1 is the no-smoker value, paired with a null arm.
     */
    @Unique private int great_green_expansion$smokerId = -1;
    @Unique private @Nullable HumanoidArm great_green_expansion$smokeArm;

    @Override
    public int great_green_expansion$smokerId() {
        return great_green_expansion$smokerId;
    }

    @Override
    public @Nullable HumanoidArm great_green_expansion$smokeArm() {
        return great_green_expansion$smokeArm;
    }

    @Override
    public void great_green_expansion$setSmoker(int entityId, @Nullable HumanoidArm arm) {
        this.great_green_expansion$smokerId = entityId;
        this.great_green_expansion$smokeArm = arm;
    }

    @Inject(
            method = "extractArmedEntityRenderState(Lnet/minecraft/world/entity/LivingEntity;Lnet/minecraft/client/renderer/entity/state/ArmedEntityRenderState;Lnet/minecraft/client/renderer/item/ItemModelResolver;F)V",
            at = @At("TAIL")
    )
    private static void great_green_expansion$markSmoker(LivingEntity entity, ArmedEntityRenderState state, ItemModelResolver itemModelResolver, float partialTicks, CallbackInfo ci) {
        BurnSmokeState smoke = (BurnSmokeState) state;
        // Only an entity currently using an item that BurnTips recognises counts. Every other case
        // writes -1 and null, so the fields never keep a value from an earlier extraction.
        if (entity.isUsingItem() && BurnTips.isBurnItem(entity.getUseItem())) {
            HumanoidArm main = entity.getMainArm();
            // Maps hand to arm: the main hand uses the main arm and the off hand uses its
            // opposite. A left-handed entity smoking from its main hand therefore reports the left
            // arm.
            smoke.great_green_expansion$setSmoker(entity.getId(), entity.getUsedItemHand() == InteractionHand.MAIN_HAND ? main : main.getOpposite());
        } else {
            smoke.great_green_expansion$setSmoker(-1, null);
        }
    }
}
