package dev.brileto.greatgreenexpansion.client.geekalotl;

import java.util.EnumSet;
import java.util.Set;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.client.model.animal.axolotl.BabyAxolotlModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.core.Direction;
import net.minecraft.resources.Identifier;

/**
 * The geekalotl leaf for baby axolotls. Starts from the vanilla baby body layer, adds
 * three flat blades under each gill part, and is otherwise the same as the adult
 * {@link GeekalotlLeafModel}, in the baby's proportions.
 */
@Environment(EnvType.CLIENT)
public class GeekalotlBabyLeafModel extends BabyAxolotlModel {

    public static final ModelLayerLocation LAYER =
            new ModelLayerLocation(
                    Identifier.fromNamespaceAndPath("great_green_expansion", "geekalotl_baby_leaf"), "main");

    // Three blades per side: x offset, y offset, z roll, scale.
    private static final float[][] BLADES = {
            {0.20F, -0.9F, 0.35F, 0.60F},
            {0.20F, -0.3F, 0.92F, 0.55F},
            {0.20F, 0.3F, 1.45F, 0.44F}
    };

    // Per-blade spread along z.
    private static final float BLADE_GAP = 0.08F;

    public GeekalotlBabyLeafModel(ModelPart root) {
        super(root);
    }

    public static LayerDefinition createLayer() {
        // Built on the vanilla baby body layer so the gill parts, and their animation, line up
        // with the baby axolotl.
        LayerDefinition base = BabyAxolotlModel.createBodyLayer();
        return base.apply(mesh -> {
            PartDefinition root = mesh.getRoot();
            // Keep ONLY the leaf's own tree — same reasoning as GeekalotlLeafModel.
            root.retainExactParts(Set.of());

            // The baby layer nests body under an extra "root" part, unlike the adult one. These
            // names must match the vanilla part tree or the lookup breaks.
            PartDefinition head = root.getChild("root").getChild("body").getChild("head");
            addBlades(head.getChild("left_gills"), 1, "left");
            addBlades(head.getChild("right_gills"), -1, "right");
            return mesh;
        });
    }

    private static void addBlades(PartDefinition gills, int outward, String side) {
        // A zero-depth box with only its NORTH face is one flat quad, 2.5 wide and 7 tall, rising
        // from the pose origin. That is half the adult blade.
        CubeListBuilder blade = CubeListBuilder.create()
                .texOffs(10, 20)
                .addBox(-1.25F, -7.0F, 0.0F, 2.5F, 7.0F, 0.0F, EnumSet.of(Direction.NORTH));
        for (int i = 0; i < BLADES.length; i++) {
            float[] b = BLADES[i];
            // Names carry side and index so all six blades are distinct. addOrReplaceChild would
            // overwrite a repeated name. The z offset is (i - 1) * 0.08: -0.08, 0, +0.08.
            gills.addOrReplaceChild("geek_blade_" + side + "_" + i, blade,
                    PartPose.offsetAndRotation(outward * b[0], b[1], (i - 1) * BLADE_GAP, 0.0F, 0.0F, outward * b[2])
                            .withScale(b[3]));
        }
    }
}
