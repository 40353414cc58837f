// Stand-in for Minecraft's net.minecraft.client.model.geom.ModelPart.
package net.minecraft.client.model.geom;

import com.mojang.blaze3d.vertex.PoseStack;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;
import net.minecraft.core.Direction;
import org.joml.Quaternionf;

/**
 * Holds pose, cubes and children and can walk them with a pose stack, but it has no render method,
 * unlike Minecraft's part, which draws its cubes into a vertex consumer.
 */
public final class ModelPart {
    public float x, y, z, xRot, yRot, zRot;
    public float xScale = 1, yScale = 1, zScale = 1;
    public boolean visible = true;
    public final List<Cube> cubes;
    public final Map<String, ModelPart> children;

    public ModelPart(List<Cube> cubes, Map<String, ModelPart> children) {
        this.cubes = cubes;
        this.children = children;
    }

    public ModelPart getChild(String name) {
        ModelPart child = children.get(name);
        if (child == null) throw new NoSuchElementException("Can't find part " + name);
        return child;
    }

    public void setPose(PartPose pose) {
        x = pose.x(); y = pose.y(); z = pose.z();
        xRot = pose.xRot(); yRot = pose.yRot(); zRot = pose.zRot();
        xScale = pose.xScale(); yScale = pose.yScale(); zScale = pose.zScale();
    }

    public void translateAndRotate(PoseStack poseStack) {
        poseStack.translate(x / 16.0F, y / 16.0F, z / 16.0F);
        if (xRot != 0 || yRot != 0 || zRot != 0) poseStack.rotate(new Quaternionf().rotationZYX(zRot, yRot, xRot));
        if (xScale != 1 || yScale != 1 || zScale != 1) poseStack.scale(xScale, yScale, zScale);
    }

    public void visit(PoseStack poseStack, Visitor visitor) {
        visit(poseStack, visitor, "");
    }

    private void visit(PoseStack poseStack, Visitor visitor, String path) {
        if (cubes.isEmpty() && children.isEmpty()) return;
        poseStack.pushPose();
        translateAndRotate(poseStack);
        for (int i = 0; i < cubes.size(); i++) visitor.visit(poseStack.last(), path, i, cubes.get(i));
        children.forEach((name, child) -> child.visit(poseStack, visitor, path.isEmpty() ? name : path + "/" + name));
        poseStack.popPose();
    }

    @FunctionalInterface
    public interface Visitor {
        void visit(PoseStack.Pose pose, String path, int index, Cube cube);
    }

    /**
     * Keeps only bounds, texture offset and faces, while Minecraft's cube also builds its textured
     * polygons using texture size, inflation and mirroring.
     */
    public static final class Cube {
        public final float minX, minY, minZ, maxX, maxY, maxZ;
        public final int texU, texV;
        public final Set<Direction> faces;

        public Cube(int texU, int texV, float minX, float minY, float minZ, float w, float h, float d, Set<Direction> faces) {
            this.texU = texU;
            this.texV = texV;
            this.minX = minX; this.minY = minY; this.minZ = minZ;
            this.maxX = minX + w; this.maxY = minY + h; this.maxZ = minZ + d;
            this.faces = faces;
        }
    }
}
