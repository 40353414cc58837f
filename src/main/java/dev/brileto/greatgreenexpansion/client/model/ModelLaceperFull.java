package dev.brileto.greatgreenexpansion.client.model;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.resources.Identifier;

/**
 * The laceper: the geekper's body and animation (createBodyLayer is inherited) under its own
 * layer, drawn with the laceper texture.
 */
@Environment(EnvType.CLIENT)
public class ModelLaceperFull extends ModelGeekperFull {

    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(
            Identifier.fromNamespaceAndPath("great_green_expansion", "model_laceper_full"), "main");

    public ModelLaceperFull(ModelPart root) {
        super(root);
    }
}
