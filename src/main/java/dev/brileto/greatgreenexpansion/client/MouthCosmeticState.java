package dev.brileto.greatgreenexpansion.client;

import net.minecraft.client.renderer.item.ItemStackRenderState;

import org.jspecify.annotations.Nullable;

/**
 * Extra render state for a mouth cosmetic: the item to draw and its placement.
 */
public interface MouthCosmeticState {
	/** The item to draw, or {@code null} when there is none. */
	@Nullable ItemStackRenderState great_green_expansion$mouthItem();

	/** The item render state to update during extraction. */
	ItemStackRenderState great_green_expansion$mouthItemForUpdate();

	/**
	 * Read by MouthCosmeticLayer for the pitch, the scale and the sprite's mouth point.
	 */
	MouthCosmetics.Placement great_green_expansion$mouthPlacement();

	void great_green_expansion$setMouthPlacement(MouthCosmetics.Placement placement);
}
