/*
 * Binds each of the mod's four entity types to the renderer factory that draws it, so the client
 * can build a renderer whenever such an entity appears.
 */
package dev.brileto.greatgreenexpansion.init;

import dev.brileto.greatgreenexpansion.client.renderer.GeekperRenderer;
import dev.brileto.greatgreenexpansion.client.renderer.LaceperRenderer;
import dev.brileto.greatgreenexpansion.client.renderer.ThctMinecartRenderer;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.minecraft.client.renderer.entity.TntRenderer;

/**
 * Marked client-only because renderer classes exist only on the client side.
 */
@Environment(EnvType.CLIENT)
public class GreatGreenExpansionModEntityRenderers {
	public static void clientLoad() {
        EntityRendererRegistry.register(GreatGreenExpansionModEntities.GEEKPER, GeekperRenderer::new);
        EntityRendererRegistry.register(GreatGreenExpansionModEntities.LACEPER, LaceperRenderer::new);
        // THCT has no renderer of its own and reuses the vanilla primed-TNT renderer.
        EntityRendererRegistry.register(GreatGreenExpansionModEntities.THCT, TntRenderer::new);
        EntityRendererRegistry.register(GreatGreenExpansionModEntities.THCT_MINECART, ThctMinecartRenderer::new);
	}
}
