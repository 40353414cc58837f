// Stand-in for Minecraft's net.minecraft.client.renderer.fog.FogData.
package net.minecraft.client.renderer.fog;

import org.joml.Vector4f;

public class FogData {
    public float environmentalStart, environmentalEnd, skyEnd, cloudEnd;
    public final Vector4f color = new Vector4f();
}
