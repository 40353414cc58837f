/*
 * Registers four client-side model layers with Fabric's ModelLayerRegistry, pairing each model's
 * layer location with the factory that builds its layer definition.
 */
package dev.brileto.greatgreenexpansion.init;

import dev.brileto.greatgreenexpansion.client.geekalotl.GeekalotlBabyLeafModel;
import dev.brileto.greatgreenexpansion.client.geekalotl.GeekalotlLeafModel;
import dev.brileto.greatgreenexpansion.client.model.ModelGeekperFull;
import dev.brileto.greatgreenexpansion.client.model.ModelLaceperFull;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.rendering.v1.ModelLayerRegistry;

@Environment(EnvType.CLIENT)
public class GreatGreenExpansionModModels {
	public static void clientLoad() {
		// Method references are passed, so each layer definition is built by the registry when it
		// needs it, not during this call.
		ModelLayerRegistry.registerModelLayer(ModelGeekperFull.LAYER_LOCATION, ModelGeekperFull::createBodyLayer);
		ModelLayerRegistry.registerModelLayer(ModelLaceperFull.LAYER_LOCATION, ModelLaceperFull::createBodyLayer);

		ModelLayerRegistry.registerModelLayer(GeekalotlLeafModel.LAYER, GeekalotlLeafModel::createLayer);
		ModelLayerRegistry.registerModelLayer(GeekalotlBabyLeafModel.LAYER, GeekalotlBabyLeafModel::createLayer);
	}
}
