// Stand-in for Minecraft's net.minecraft.client.renderer.rendertype.RenderType.
package net.minecraft.client.renderer.rendertype;

import net.minecraft.resources.Identifier;

public record RenderType(String name, Identifier texture, boolean hasBlending) {
}
