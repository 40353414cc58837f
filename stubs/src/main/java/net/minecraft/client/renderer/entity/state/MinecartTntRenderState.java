// Stand-in for Minecraft's net.minecraft.client.renderer.entity.state.MinecartTntRenderState.
package net.minecraft.client.renderer.entity.state;

public class MinecartTntRenderState extends MinecartRenderState {
    public float fuseRemainingInTicks = -1.0F;
}
