// Stand-in for Minecraft's net.minecraft.client.entity.ClientAvatarState.
package net.minecraft.client.entity;

import net.minecraft.world.phys.Vec3;

public class ClientAvatarState {
    public Vec3 position = Vec3.ZERO;
    public Vec3 movement = Vec3.ZERO;

    public void tick(Vec3 position, Vec3 movement) {
        this.position = position;
        this.movement = movement;
    }
}
