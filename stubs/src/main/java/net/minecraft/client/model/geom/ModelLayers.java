// Stand-in for Minecraft's net.minecraft.client.model.geom.ModelLayers.
package net.minecraft.client.model.geom;

import net.minecraft.resources.Identifier;

/**
 * Defines only the TNT minecart layer, while Minecraft lists every vanilla layer.
 */
public final class ModelLayers {
    public static final ModelLayerLocation TNT_MINECART = new ModelLayerLocation(Identifier.withDefaultNamespace("tnt_minecart"), "main");

    private ModelLayers() {
    }
}
