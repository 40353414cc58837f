package dev.brileto.greatgreenexpansion.client.geekalotl;

import java.util.EnumSet;
import java.util.Set;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.client.model.animal.axolotl.AdultAxolotlModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.core.Direction;
import net.minecraft.resources.Identifier;

/**
 * The geekalotl leaf for adult axolotls, built as its own layer from the vanilla adult
 * body layer: three flat, single-faced blades are attached under each gill part, so
 * they follow the gills' motion.
 */
@Environment(EnvType.CLIENT)
public class GeekalotlLeafModel extends AdultAxolotlModel {

    public static final ModelLayerLocation LAYER =
            new ModelLayerLocation(
                    Identifier.fromNamespaceAndPath("great_green_expansion", "geekalotl_leaf"), "main");

    // Three blades per side: x offset, y offset, z roll, scale. The roll is mirrored
    // per side so the blades fan outward.
    private static final float[][] BLADES = {
            {0.30F, -1.6F, 0.35F, 0.46F},
            {0.30F, -0.6F, 0.92F, 0.42F},
            {0.30F, 0.4F, 1.45F, 0.34F}
    };

    // Per-blade spread along z, so the blades don't all lie in one plane.
    private static final float BLADE_GAP = 0.12F;

    public GeekalotlLeafModel(ModelPart root) {
        super(root);
    }

    public static LayerDefinition createLayer() {
        // The adult body layer supplies the part tree, so the blades can hang off the real gill
        // parts.
        LayerDefinition base = AdultAxolotlModel.createBodyLayer();
        return base.apply(mesh -> {
            PartDefinition root = mesh.getRoot();
            // Keep ONLY the leaf's own tree: retainExactParts with an empty set strips the
            // vanilla cubes while keeping the part hierarchy, so the layer draws only the
            // blades added below.
            root.retainExactParts(Set.of());

            // In the adult layer, body sits directly under the mesh root.
            PartDefinition head = root.getChild("body").getChild("head");
            // outward must be -1 or +1. It flips both the x offset and the roll. Left blade 0 sits
            // at x -0.30 with roll -0.35 rad, and right blade 0 mirrors it.
            addBlades(head.getChild("left_gills"), -1, "left");
            addBlades(head.getChild("right_gills"), 1, "right");
            return mesh;
        });
    }

    private static void addBlades(PartDefinition gills, int outward, String side) {
        CubeListBuilder blade = CubeListBuilder.create()
                .texOffs(20, 40)
                .addBox(-2.5F, -14.0F, 0.0F, 5.0F, 14.0F, 0.0F, EnumSet.of(Direction.NORTH));
        for (int i = 0; i < BLADES.length; i++) {
            float[] b = BLADES[i];
            // The z offset is (i - 1) * 0.12: -0.12, 0, +0.12. The middle blade lies in the gill
            // plane.
            gills.addOrReplaceChild("geek_blade_" + side + "_" + i, blade,
                    PartPose.offsetAndRotation(outward * b[0], b[1], (i - 1) * BLADE_GAP, 0.0F, 0.0F, outward * b[2])
                            .withScale(b[3]));
        }
    }
}
