// Stand-in for Minecraft's net.minecraft.client.Camera.
package net.minecraft.client;

import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.world.level.material.FogType;
import net.minecraft.world.phys.Vec3;
import org.joml.Quaternionf;

public class Camera {
    public Vec3 pos = Vec3.ZERO;
    public final Quaternionf rot = new Quaternionf();
    public float fov = 70.0F;
    public FogType fluid = FogType.NONE;
    private final Frustum cullFrustum = new Frustum();

    public Vec3 position() {
        return pos;
    }

    public Quaternionf rotation() {
        return rot;
    }

    public float getFov() {
        return fov;
    }

    public FogType getFluidInCamera() {
        return fluid;
    }

    public Frustum getCullFrustum() {
        cullFrustum.camera = pos;
        return cullFrustum;
    }
}
