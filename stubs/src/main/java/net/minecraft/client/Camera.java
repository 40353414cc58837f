// Stand-in for Minecraft's net.minecraft.client.Camera.
package net.minecraft.client;

import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.material.FogType;
import net.minecraft.world.phys.Vec3;
import org.joml.Quaternionf;
import org.joml.Vector3f;

public class Camera {
    public Vec3 pos = Vec3.ZERO;
    public final Quaternionf rot = new Quaternionf();
    public float fov = 70.0F;
    public FogType fluid = FogType.NONE;
    private final Frustum cullFrustum = new Frustum();

    public void setup(Level level, Entity entity, boolean detached, boolean mirror, float partialTick) {
        float yaw = entity.getYRot(partialTick) + (mirror ? 180.0F : 0.0F);
        float pitch = mirror ? -entity.getXRot(partialTick) : entity.getXRot(partialTick);
        rot.rotationYXZ(Mth.PI - yaw * Mth.DEG_TO_RAD, -pitch * Mth.DEG_TO_RAD, 0.0F);
        pos = entity.getEyePosition(partialTick);
        // The detached camera always sits a fixed 4 blocks back. Minecraft shortens that distance
        // when blocks are in the way, which is never checked here.
        if (detached) {
            Vector3f back = rot.transform(new Vector3f(0.0F, 0.0F, 4.0F));
            pos = pos.add(back.x, back.y, back.z);
        }
    }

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
