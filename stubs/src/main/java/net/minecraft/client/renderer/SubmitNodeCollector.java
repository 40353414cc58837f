// Stand-in for Minecraft's net.minecraft.client.renderer.SubmitNodeCollector.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.model.Model;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import org.joml.Matrix4f;
import org.jspecify.annotations.Nullable;

/**
 * The game's collector is an interface that queues draws for its renderers. This stub is a
 * concrete class that only records each submission as a Node with a copied pose matrix.
 */
public class SubmitNodeCollector {
    public final List<Node> nodes;
    private final int order;

    public SubmitNodeCollector() {
        this(new ArrayList<>(), 0);
    }

    private SubmitNodeCollector(List<Node> nodes, int order) {
        this.nodes = nodes;
        this.order = order;
    }

    public SubmitNodeCollector order(int order) {
        return new SubmitNodeCollector(nodes, order);
    }

    public void submit(String kind, Object subject, PoseStack poseStack, @Nullable RenderType renderType, int light, int overlay, int color) {
        nodes.add(new Node(order, kind, subject, new Matrix4f(poseStack.last().pose()), renderType, light, overlay, color));
    }

    public <S> void submitModel(Model<? super S> model, S state, PoseStack poseStack, RenderType renderType, int light, int overlay, int outline) {
        submitModel(model, state, poseStack, renderType, light, overlay, -1, null, outline);
    }

    /**
     * The sprite and outline arguments are ignored, and setupAnim runs at once rather than when
     * the model is drawn.
     */
    public <S> void submitModel(Model<? super S> model, S state, PoseStack poseStack, RenderType renderType, int light, int overlay, int tint,
            @Nullable TextureAtlasSprite sprite, int outline) {
        model.setupAnim(state);
        submit("model", model, poseStack, renderType, light, overlay, tint);
    }

    public void submitModelPart(ModelPart part, PoseStack poseStack, RenderType renderType, int light, int overlay, @Nullable TextureAtlasSprite sprite) {
        submit("model_part", part, poseStack, renderType, light, overlay, -1);
    }

    /**
     * The geometry callback runs at once into a plain vertex list instead of being stored for a
     * later draw.
     */
    public void submitCustomGeometry(PoseStack poseStack, RenderType renderType, CustomGeometryRenderer renderer) {
        Vertices vertices = new Vertices();
        renderer.render(poseStack.last(), vertices);
        submit("custom_geometry", vertices.list, poseStack, renderType, 0, 0, -1);
    }

    public record Node(int order, String kind, Object subject, Matrix4f pose, @Nullable RenderType renderType, int light, int overlay, int color) {
    }

    @FunctionalInterface
    public interface CustomGeometryRenderer {
        void render(PoseStack.Pose pose, VertexConsumer buffer);
    }

    public static final class Vertex {
        public float x, y, z, u, v, nx, ny, nz;
        public int color, overlay, light;
    }

    static final class Vertices implements VertexConsumer {
        final List<Vertex> list = new ArrayList<>();

        private Vertex last() {
            return list.get(list.size() - 1);
        }

        @Override
        public VertexConsumer addVertex(float x, float y, float z) {
            Vertex v = new Vertex();
            v.x = x;
            v.y = y;
            v.z = z;
            list.add(v);
            return this;
        }

        @Override
        public VertexConsumer setColor(int argb) {
            last().color = argb;
            return this;
        }

        @Override
        public VertexConsumer setUv(float u, float v) {
            last().u = u;
            last().v = v;
            return this;
        }

        @Override
        public VertexConsumer setOverlay(int overlay) {
            last().overlay = overlay;
            return this;
        }

        @Override
        public VertexConsumer setLight(int light) {
            last().light = light;
            return this;
        }

        @Override
        public VertexConsumer setNormal(float x, float y, float z) {
            last().nx = x;
            last().ny = y;
            last().nz = z;
            return this;
        }
    }
}
