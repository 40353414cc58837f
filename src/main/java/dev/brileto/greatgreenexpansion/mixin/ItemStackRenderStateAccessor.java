package dev.brileto.greatgreenexpansion.mixin;

import net.minecraft.client.renderer.item.ItemStackRenderState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/**
 * Layer access, so renderers with their own submit path can read an extracted item model's layers.
 */
@Mixin(ItemStackRenderState.class)
public interface ItemStackRenderStateAccessor {

    @Accessor("layers")
    ItemStackRenderState.LayerRenderState[] great_green_expansion$layers();

    /**
     * Only the first activeLayerCount entries of layers are current. Iterate up to this count, not
     * the whole array.
     */
    @Accessor("activeLayerCount")
    int great_green_expansion$activeLayerCount();
}
