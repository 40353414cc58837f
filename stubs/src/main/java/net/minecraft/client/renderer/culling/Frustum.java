// Stand-in for Minecraft's net.minecraft.client.renderer.culling.Frustum.
package net.minecraft.client.renderer.culling;

import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class Frustum {
    public Vec3 camera = Vec3.ZERO;
    public double distance = 256.0;

    /**
     * Tests only a cube of half-width distance around the camera, not the game's view-frustum
     * planes.
     */
    public boolean isVisible(AABB box) {
        return box.maxX >= camera.x - distance && box.minX <= camera.x + distance
                && box.maxY >= camera.y - distance && box.minY <= camera.y + distance
                && box.maxZ >= camera.z - distance && box.minZ <= camera.z + distance;
    }
}
