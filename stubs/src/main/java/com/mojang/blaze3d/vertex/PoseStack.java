// Stand-in for Minecraft's com.mojang.blaze3d.vertex.PoseStack.
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;
import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Quaternionfc;

public class PoseStack {
    private final Deque<Pose> poses = new ArrayDeque<>();

    public PoseStack() {
        poses.add(new Pose(new Matrix4f()));
    }

    public void pushPose() {
        poses.addLast(last().copy());
    }

    public void popPose() {
        poses.removeLast();
    }

    public Pose last() {
        return poses.getLast();
    }

    public void translate(float x, float y, float z) {
        last().pose.translate(x, y, z);
    }

    public void scale(float x, float y, float z) {
        last().pose.scale(x, y, z);
    }

    public void rotate(Quaternionfc rotation) {
        last().pose.rotate(rotation);
    }

    public void mulPose(Quaternionfc rotation) {
        rotate(rotation);
    }

    public static final class Pose {
        final Matrix4f pose;

        Pose(Matrix4f pose) {
            this.pose = pose;
        }

        public Matrix4f pose() {
            return pose;
        }

        /**
         * Built fresh from the pose on each call; Minecraft's Pose keeps a normal matrix that each
         * transform updates.
         */
        public Matrix3f normal() {
            return new Matrix3f(pose).invert().transpose();
        }

        public Pose copy() {
            return new Pose(new Matrix4f(pose));
        }
    }
}
