package dev.brileto.greatgreenexpansion.client;

import net.minecraft.world.entity.HumanoidArm;

import org.jspecify.annotations.Nullable;

/** Render state extension holding the id of the smoking entity and the arm the smoke comes from. */
public interface BurnSmokeState {
    int great_green_expansion$smokerId();

    @Nullable HumanoidArm great_green_expansion$smokeArm();

    /**
     * Id and arm are always set together in one call; the arm may be null.
     */
    void great_green_expansion$setSmoker(int smokerId, @Nullable HumanoidArm arm);
}
