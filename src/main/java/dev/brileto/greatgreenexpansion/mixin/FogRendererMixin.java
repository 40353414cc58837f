package dev.brileto.greatgreenexpansion.mixin;

import dev.brileto.greatgreenexpansion.GreatGreenExpansionModClient;

import net.minecraft.client.Camera;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.fog.FogData;
import net.minecraft.client.renderer.fog.FogRenderer;
import net.minecraft.world.level.material.FogType;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Overrides fog while laced smoke is active so it hides the world
 * without blacking it out entirely.
 */
@Mixin(value = FogRenderer.class, priority = 900)
public abstract class FogRendererMixin {

	/**
	 * RETURN edits the FogData vanilla just built, so only these fields change.
	 */
	@Inject(method = "setupFog", at = @At("RETURN"))
	private void great_green_expansion$lacedSmokeFog(Camera camera, int renderDistanceInChunks,
			DeltaTracker deltaTracker, float darkenWorldAmount, ClientLevel level,
			CallbackInfoReturnable<FogData> cir) {
		if (!GreatGreenExpansionModClient.lacedFogActive) return;
		// Fog inside water, lava or other fluids is left to vanilla.
		if (camera.getFluidInCamera() != FogType.NONE) return;

		FogData fog = cir.getReturnValue();
		if (fog == null) return;
		/* Pulls the fog in close around the camera. */
		fog.environmentalStart = 8.0f;
		// Fog starts at 8 and is fully opaque by 20 blocks. Sky and clouds end at the same
		// distance.
		fog.environmentalEnd = 20.0f;
		fog.skyEnd = 20.0f;
		fog.cloudEnd = 20.0f;
		/* Light blue-gray haze. */
		fog.color.set(0.753f, 0.761f, 0.776f, 1.0f);
	}
}
