// Stand-in for Fabric's net.fabricmc.fabric.api.client.rendering.v1.ModelLayerRegistry.
package net.fabricmc.fabric.api.client.rendering.v1;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.builders.LayerDefinition;

public final class ModelLayerRegistry {
	private ModelLayerRegistry() {
	}

	public static final Map<ModelLayerLocation, TexturedLayerDefinitionProvider> PROVIDERS = new LinkedHashMap<>();

	public static void registerModelLayer(ModelLayerLocation location, TexturedLayerDefinitionProvider provider) {
		// Only kept here; Fabric's registry makes the game load it.
		PROVIDERS.put(location, provider);
	}

	@FunctionalInterface
	public interface TexturedLayerDefinitionProvider {
		LayerDefinition createModelData();
	}
}
