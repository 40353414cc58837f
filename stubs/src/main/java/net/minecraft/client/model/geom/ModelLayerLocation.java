// Stand-in for Minecraft's net.minecraft.client.model.geom.ModelLayerLocation.
package net.minecraft.client.model.geom;

import net.minecraft.resources.Identifier;

/**
 * Uses the record's default toString, unlike Minecraft's "model#layer" form.
 */
public record ModelLayerLocation(Identifier model, String layer) {
}
