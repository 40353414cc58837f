/*
 * Adds faded-eyes and laced-drool flags to the base living render state through FadedEyesState,
 * each with a plain getter and setter.
 */
package dev.brileto.greatgreenexpansion.mixin;

import dev.brileto.greatgreenexpansion.client.FadedEyesState;

import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;

/**
 * Implements {@link FadedEyesState} on the base living render state, so every
 * living renderer's state carries the flags.
 */
@Mixin(LivingEntityRenderState.class)
public abstract class LivingEntityRenderStateMixin implements FadedEyesState {
    /**
     * False until the setter stores a value.
     */
    @Unique
    private boolean great_green_expansion$fadedEyes;

    /**
     * Independent of the faded-eyes flag; nothing in this class ties the two together.
     */
    @Unique
    private boolean great_green_expansion$lacedDrool;

    @Override
    public boolean great_green_expansion$fadedEyes() {
        return great_green_expansion$fadedEyes;
    }

    @Override
    public void great_green_expansion$setFadedEyes(boolean faded) {
        great_green_expansion$fadedEyes = faded;
    }

    @Override
    public boolean great_green_expansion$lacedDrool() {
        return great_green_expansion$lacedDrool;
    }

    @Override
    public void great_green_expansion$setLacedDrool(boolean laced) {
        great_green_expansion$lacedDrool = laced;
    }
}
