/*
 * Gives read access to a post-processing chain's private map of persistent render targets, keyed
 * by identifier, through a Mixin-generated getter.
 */
package dev.brileto.greatgreenexpansion.mixin;

import com.mojang.blaze3d.pipeline.RenderTarget;

import java.util.Map;

import net.minecraft.client.renderer.PostChain;
import net.minecraft.resources.Identifier;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(PostChain.class)
public interface PostChainAccessor {
    // Exposes the chain's private persistent render targets.
    @Accessor("persistentTargets")
    Map<Identifier, RenderTarget> great_green_expansion$persistentTargets();
}
