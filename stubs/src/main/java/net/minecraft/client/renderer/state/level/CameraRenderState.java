// Stand-in for Minecraft's net.minecraft.client.renderer.state.level.CameraRenderState.
package net.minecraft.client.renderer.state.level;

public class CameraRenderState {
}
