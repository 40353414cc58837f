/*
 * Stores the mouth cosmetic's item model and placement on each humanoid render state, so the
 * extract step can fill them and a later render step can read them back from the same state.
 */
package dev.brileto.greatgreenexpansion.mixin;

import dev.brileto.greatgreenexpansion.client.MouthCosmeticState;
import dev.brileto.greatgreenexpansion.client.MouthCosmetics;

import net.minecraft.client.renderer.entity.state.HumanoidRenderState;
import net.minecraft.client.renderer.item.ItemStackRenderState;

import org.jspecify.annotations.Nullable;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;

/**
 * Adds the mouth-cosmetic item fields to every humanoid render state.
 */
@Mixin(HumanoidRenderState.class)
public abstract class HumanoidRenderStateMixin implements MouthCosmeticState {

    @Unique private @Nullable ItemStackRenderState great_green_expansion$mouthItem;

    /**
     * Starts at MouthCosmetics.DEFAULT and changes only when the setter below is called.
     */
    @Unique
    private MouthCosmetics.Placement great_green_expansion$mouthPlacement = MouthCosmetics.DEFAULT;

    /**
     * Returns null until the first call to the update getter has created the item state, so
     * read-only callers must handle null.
     */
    @Override public @Nullable ItemStackRenderState great_green_expansion$mouthItem() {
        return great_green_expansion$mouthItem;
    }

    /**
     * Creates the item state lazily on first request and reuses that instance afterwards, so
     * render states that never receive a mouth item allocate nothing.
     */
    @Override public ItemStackRenderState great_green_expansion$mouthItemForUpdate() {
        if (great_green_expansion$mouthItem == null) great_green_expansion$mouthItem = new ItemStackRenderState();
        return great_green_expansion$mouthItem;
    }

    @Override public MouthCosmetics.Placement great_green_expansion$mouthPlacement() {
        return great_green_expansion$mouthPlacement;
    }

    @Override public void great_green_expansion$setMouthPlacement(MouthCosmetics.Placement placement) {
        great_green_expansion$mouthPlacement = placement;
    }
}
