package dev.brileto.greatgreenexpansion.client;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.Model;
import net.minecraft.client.model.animal.dolphin.DolphinModel;
import net.minecraft.client.model.animal.equine.AbstractEquineModel;
import net.minecraft.client.model.animal.fish.CodModel;
import net.minecraft.client.model.animal.fox.AdultFoxModel;
import net.minecraft.client.model.animal.goat.GoatModel;
import net.minecraft.client.model.animal.parrot.ParrotModel;
import net.minecraft.client.model.animal.sniffer.SnifferModel;
import net.minecraft.client.model.animal.sniffer.SniffletModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.monster.warden.WardenModel;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.core.Direction;
import net.minecraft.resources.Identifier;

/**
 * Hangs the laced drool strand from a mob's mouth. The anchor is resolved once per model:
 * from {@link #FIXED}, from a known mouth part, or from a head bone found by name.
 */
@Environment(EnvType.CLIENT)
public class LacedDroolLayer<S extends LivingEntityRenderState, M extends EntityModel<? super S>> extends RenderLayer<S, M> {

    private static final Identifier TEXTURE = Identifier.fromNamespaceAndPath("great_green_expansion", "textures/entity/laced_drool.png");
    private static final float STRAND_PX = 6.0F;
    private static final float ON_FACE_PX = 2.0F; // most of the strand that lies on the face

    /** One 1x STRAND_PX mesh, scaled to each mob's hang length. */
    private static final ModelPart STRAND = strand();

    // Resolved anchor per parent model, keyed by identity.
    private final Map<Model<?>, Head> heads = new IdentityHashMap<>();

    public LacedDroolLayer(LivingEntityRenderer<?, S, M> renderer) {
        super(renderer);
    }

    /**
     * A 1px-wide, STRAND_PX-tall plane with no depth and only its north and south faces, so it
     * shows from front and back; the texture is read as 16x16.
     */
    private static ModelPart strand() {
        MeshDefinition mesh = new MeshDefinition();
        mesh.getRoot().addOrReplaceChild("strand", CubeListBuilder.create()
                .texOffs(0, 0).addBox(0.0F, 0.0F, 0.0F, 1.0F, STRAND_PX, 0.0F, Set.of(Direction.NORTH, Direction.SOUTH)),
                PartPose.ZERO);
        return LayerDefinition.create(mesh, 16, 16).bakeRoot();
    }

    @Override
    public void submit(PoseStack poseStack, SubmitNodeCollector collector, int packedLight, S state, float yRot, float xRot) {
        // Every render state reaching this layer must implement FadedEyesState or the cast fails;
        // invisible mobs get no strand.
        if (!((FadedEyesState) state).great_green_expansion$lacedDrool() || state.isInvisible) {
            return;
        }
        M model = getParentModel();
        // NONE is cached too, so a model with no anchor is scanned only once and skipped after
        // that.
        Head head = heads.computeIfAbsent(model, Head::find);
        if (head == Head.NONE) {
            return;
        }
        // Skip when any part of the head chain is hidden.
        for (ModelPart part : head.chain) {
            if (!part.visible) {
                return;
            }
        }

        // The chain starts at the root, so applying each part in order reproduces the anchor
        // part's pose as the model drew it.
        poseStack.pushPose();
        for (ModelPart part : head.chain) {
            part.translateAndRotate(poseStack);
        }
        // Head offsets are in pixels; dividing by 16 turns them into block units.
        poseStack.translate(head.x / 16.0F, head.y / 16.0F, head.z / 16.0F);
        // The mesh is STRAND_PX tall, so this stretches it to the head's length: a length of 3
        // gives a scale of 0.5.
        poseStack.scale(1.0F, head.length / STRAND_PX, 1.0F);

        collector.submitModelPart(STRAND, poseStack, RenderTypes.entityTranslucent(TEXTURE), packedLight,
                LivingEntityRenderer.getOverlayCoords(state, 0.0F), null);
        poseStack.popPose();
    }

    // Model classes whose named mouth part anchors the strand.
    private record MouthPart(Class<?> model, String part) {

    }

    private static final List<MouthPart> MOUTH_PARTS = List.of(new MouthPart(AbstractEquineModel.class, "upper_mouth"), new MouthPart(DolphinModel.class, "nose"), new MouthPart(AdultFoxModel.class, "nose"), new MouthPart(SnifferModel.class, "lower_beak"),
            new MouthPart(SniffletModel.class, "lower_beak"), new MouthPart(CodModel.class, "nose"));

    /**
     * Models whose anchor is declared instead of scanned, in head bone-space pixels:
     * {@code x} = strand left edge, {@code top} = strand start Y, {@code z} = face Z,
     * {@code length} = strand length.
     */
    private record Fixed(Class<?> model, float x, float top, float z, float length) {

    }

    /**
     * Matched by exact class, so a subclass of one of these models is not covered by its entry.
     */
    private static final List<Fixed> FIXED = List.of(new Fixed(ParrotModel.class, -0.5F, -0.5F, -2.1F, 3.0F), new Fixed(WardenModel.class, -2.0F, -6.0F, -5.1F, 8.0F), new Fixed(GoatModel.class, -2.5F, -1.0F, -10.3F, 5.0F));

    /**
     * chain runs from the root to the anchor part; x, y, z and length are pixels in that part's
     * space.
     */
    private record Head(List<ModelPart> chain, float x, float y, float z, float length) {

        /**
         * Sentinel for "no anchor", compared by reference in submit.
         */
        static final Head NONE = new Head(List.of(), 0, 0, 0, 0);

        // bone names tried, in order, when no mouth part is known
        private static final String[] HEAD_NAMES = {"head", "real_head", "head_cube", "head_r1"};

        static Head find(Model<?> model) {
            ModelPart root = model.root();
            for (Fixed fixed : FIXED) {
                // A fixed entry only looks for a bone named "head"; without one the model gets
                // NONE and the other lookups are not tried.
                if (fixed.model() == model.getClass()) {
                    String path = firstWithCubes(root, "head");
                    return path == null ? NONE : new Head(chain(root, path), fixed.x(), fixed.top(), fixed.z(), fixed.length());
                }
            }
            // the first matching mouth part entry decides; if its part is missing, fall through to the head names
            for (MouthPart mouth : MOUTH_PARTS) {
                // isInstance, so subclasses match too; list order decides when a model matches
                // more than one entry.
                if (mouth.model().isInstance(model)) {
                    String path = firstWithCubes(root, mouth.part());
                    if (path != null) {
                        return place(root, path);
                    }
                    break;
                }
            }
            for (String name : HEAD_NAMES) {
                String path = firstWithCubes(root, name);
                if (path != null) {
                    return place(root, path);
                }
            }
            return NONE;
        }

        // path of the first part with cubes whose last path segment is the given name
        private static String firstWithCubes(ModelPart root, String name) {
            // One-element array so the lambda can write to it; visit reports only parts with
            // cubes, and the first match in visit order is kept.
            String[] found = {null};
            root.visit(new PoseStack(), (pose, path, index, cube) -> {
                // Compares only the last '/'-separated segment, so a nested part with the same
                // name also matches.
                if (found[0] == null && path.substring(path.lastIndexOf('/') + 1).equals(name)) {
                    found[0] = path;
                }
            });
            return found[0];
        }

        private static List<ModelPart> chain(ModelPart root, String path) {
            List<ModelPart> chain = new ArrayList<>();
            chain.add(root);
            ModelPart part = root;
            // Empty segments, such as one from a leading '/', are skipped; each named child is
            // added after its parent.
            for (String name : path.split("/")) {
                if (!name.isEmpty()) {
                    part = part.getChild(name);
                    chain.add(part);
                }
            }
            return List.copyOf(chain);
        }

        /**
         * Left edge of a 1px strand inside [minX, maxX], as close to {@code want} as fits;
         * centred when the span is narrower than 1px.
         */
        private static float strandX(float minX, float maxX, float want) {
            if (maxX - minX < 1.0F) {
                // Example: a span of 1.0 to 1.6 has its centre at 1.3, so the left edge is 0.8.
                return (minX + maxX) / 2.0F - 0.5F;
            }
            // Clamped so the whole 1px strand stays in the span: for -3 to 3, want -2 gives -2 and
            // want 2.5 gives 2.
            return Math.min(Math.max(want, minX), maxX - 1.0F);
        }

        /**
         * Places the strand on the front face of the part's cubes: finds the frontmost Z in the
         * strand's column, then the face cubes near that Z, and hangs the strand from their bottom.
         */
        private static Head place(ModelPart root, String path) {
            List<ModelPart.Cube> cubes = new ArrayList<>();
            root.visit(new PoseStack(), (pose, cubePath, index, cube) -> {
                if (cubePath.equals(path)) {
                    cubes.add(cube);
                }
            });
            // The height of the largest-volume cube later sets how far the strand hangs.
            float minX = Float.MAX_VALUE, maxX = -Float.MAX_VALUE, bigVolume = -1.0F, bigHeight = 0.0F;
            for (ModelPart.Cube c : cubes) {
                minX = Math.min(minX, c.minX);
                maxX = Math.max(maxX, c.maxX);
                float volume = (c.maxX - c.minX) * (c.maxY - c.minY) * (c.maxZ - c.minZ);
                if (volume > bigVolume) {
                    bigVolume = volume;
                    bigHeight = c.maxY - c.minY;
                }
            }
            // Aims 2px left of centre: for a head from -4 to 4 that is -2.
            float x = strandX(minX, maxX, (minX + maxX) / 2.0F - 2.0F);
            float front = Float.MAX_VALUE;
            for (ModelPart.Cube c : cubes) {
                if (crosses(c, x)) {
                    front = Math.min(front, c.minZ);
                }
            }
            boolean noneCrosses = front == Float.MAX_VALUE;
            if (noneCrosses) { // no cube crosses the strand column: use the front of all cubes
                for (ModelPart.Cube c : cubes) {
                    front = Math.min(front, c.minZ);
                }
            }
            float faceMinX = Float.MAX_VALUE, faceMaxX = -Float.MAX_VALUE, faceTop = Float.MAX_VALUE, faceBottom = -Float.MAX_VALUE;
            for (ModelPart.Cube c : cubes) {
                // Cubes up to 0.5px behind the frontmost Z still count as part of the face.
                if ((noneCrosses || crosses(c, x)) && c.minZ <= front + 0.5F) {
                    faceMinX = Math.min(faceMinX, c.minX);
                    faceMaxX = Math.max(faceMaxX, c.maxX);
                    faceTop = Math.min(faceTop, c.minY);
                    faceBottom = Math.max(faceBottom, c.maxY);
                }
            }
            x = strandX(faceMinX, faceMaxX, x); // re-fit once the face is known
            // At most 2px lies on the face, and less on a face shorter than 4px.
            float onFace = Math.min(ON_FACE_PX, (faceBottom - faceTop) / 2.0F);
            // Three quarters of the big cube's height, rounded and kept within 2 to 6px: height 8
            // gives 6, height 4 gives 3, height 2 gives 2.
            float hang = Math.max(ON_FACE_PX, Math.min(STRAND_PX, Math.round(bigHeight * 0.75F)));
            // The strand starts onFace above the face bottom and sits 0.1px in front of the face
            // plane so it does not share that plane.
            return new Head(chain(root, path), x, faceBottom - onFace, front - 0.1F, onFace + hang);
        }

        private static boolean crosses(ModelPart.Cube c, float x) {
            // Strict overlap between the cube's X range and the strand's [x, x+1]; a cube that
            // only touches an edge does not cross.
            return c.minX < x + 1.0F && c.maxX > x;
        }
    }
}
