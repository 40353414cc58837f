/*
 * After Iris builds its block-state-to-light-ID map, the map is passed to
 * GrowLightShaderColours.apply, which adds entries to that same map.
 */
package dev.brileto.greatgreenexpansion.compat.iris.mixin;

import dev.brileto.greatgreenexpansion.compat.iris.GrowLightShaderColours;

import it.unimi.dsi.fastutil.objects.Object2IntMap;

import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/** Calls GrowLightShaderColours once Iris's own mapping is built.
 *  Pseudo so nothing fails when the Iris class is not present. */
@Pseudo
@Mixin(targets = "net.irisshaders.iris.shaderpack.materialmap.BlockMaterialMapping", remap = false)
public abstract class BlockMaterialMappingMixin {
	/**
	 * Injecting at RETURN runs after Iris has filled the map, and require = 0 lets loading go on
	 * if the method is not found.
	 */
	@Inject(method = "createBlockStateIdMap", at = @At("RETURN"), require = 0, remap = false)
	private static void great_green_expansion$growLightColours(CallbackInfoReturnable<Object2IntMap<BlockState>> cir) {
		// apply edits the returned map in place and does nothing when it is null.
		GrowLightShaderColours.apply(cir.getReturnValue());
	}
}
