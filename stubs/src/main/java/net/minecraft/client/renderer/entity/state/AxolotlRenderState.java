// Stand-in for Minecraft's net.minecraft.client.renderer.entity.state.AxolotlRenderState.
package net.minecraft.client.renderer.entity.state;

public class AxolotlRenderState extends LivingEntityRenderState {
}
