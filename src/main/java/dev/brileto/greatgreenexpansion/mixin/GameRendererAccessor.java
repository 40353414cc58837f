/*
 * Exposes GameRenderer's postEffectId for reading and writing, and its effectActive flag for
 * writing, through Mixin-generated accessors.
 */
package dev.brileto.greatgreenexpansion.mixin;

import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.resources.Identifier;

import org.jspecify.annotations.Nullable;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/** Access to the game renderer's post-effect state. */
@Mixin(GameRenderer.class)
public interface GameRendererAccessor {

	@Accessor("postEffectId")
	@Nullable
	Identifier great_green_expansion$getPostEffectId();

	/**
	 * Null is accepted.
	 */
	@Accessor("postEffectId")
	void great_green_expansion$setPostEffectId(@Nullable Identifier postEffectId);

	@Accessor("effectActive")
	void great_green_expansion$setEffectActive(boolean effectActive);
}
