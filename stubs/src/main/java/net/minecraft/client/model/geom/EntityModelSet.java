// Stand-in for Minecraft's net.minecraft.client.model.geom.EntityModelSet.
package net.minecraft.client.model.geom;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;
import net.fabricmc.fabric.api.client.rendering.v1.ModelLayerRegistry;
import net.minecraft.client.model.MinecartModel;
import net.minecraft.client.model.geom.builders.LayerDefinition;

/**
 * Bakes only the TNT minecart layer and layers from the Fabric registry, while Minecraft's set
 * holds every vanilla layer.
 */
public class EntityModelSet {
    public static final Map<ModelLayerLocation, Supplier<LayerDefinition>> LAYERS = new HashMap<>(Map.of(ModelLayers.TNT_MINECART, MinecartModel::createBodyLayer));

    public ModelPart bakeLayer(ModelLayerLocation location) {
        Supplier<LayerDefinition> layer = LAYERS.get(location);
        ModelLayerRegistry.TexturedLayerDefinitionProvider modded = ModelLayerRegistry.PROVIDERS.get(location);
        if (layer == null && modded == null) throw new IllegalArgumentException("No model for layer " + location);
        return (layer != null ? layer.get() : modded.createModelData()).bakeRoot();
    }
}
