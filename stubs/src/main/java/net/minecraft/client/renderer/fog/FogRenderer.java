// Stand-in for Minecraft's net.minecraft.client.renderer.fog.FogRenderer.
package net.minecraft.client.renderer.fog;

import net.minecraft.client.Camera;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.level.material.FogType;

public class FogRenderer {
    public FogData setupFog(Camera camera, int renderDistanceInChunks, DeltaTracker deltaTracker, float darkenWorldAmount, ClientLevel level) {
        // Minecraft derives fog from biome and environment; this stub uses simple fixed formulas.
        FogData fog = new FogData();
        float distance = renderDistanceInChunks * 16.0F;
        boolean inFluid = camera.getFluidInCamera() != FogType.NONE;
        fog.environmentalStart = inFluid ? 0.0F : distance;
        fog.environmentalEnd = inFluid ? 16.0F : distance;
        fog.skyEnd = distance;
        fog.cloudEnd = distance * 2.0F;
        float light = 1.0F - darkenWorldAmount;
        fog.color.set(0.5F * light, 0.7F * light, light, 1.0F);
        return fog;
    }
}
