// Stand-in for Minecraft's net.minecraft.client.renderer.PostChain.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.pipeline.RenderTarget;
import java.util.HashMap;
import java.util.Map;
import net.minecraft.resources.Identifier;

/**
 * Has no passes and cannot run; the game's chain loads passes and applies them to targets.
 */
public class PostChain {
    private final Map<Identifier, RenderTarget> persistentTargets = new HashMap<>();
}
