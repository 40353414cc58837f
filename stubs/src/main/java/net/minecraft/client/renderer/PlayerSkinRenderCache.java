// Stand-in for Minecraft's net.minecraft.client.renderer.PlayerSkinRenderCache.
package net.minecraft.client.renderer;

public class PlayerSkinRenderCache {
}
