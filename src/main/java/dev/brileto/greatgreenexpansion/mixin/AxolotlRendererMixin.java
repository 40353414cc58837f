/*
 * Hooks the end of the axolotl renderer's render-state extraction so that each state is told
 * whether its axolotl passes the geekalotl check. Geekalotl supplies both the check on the entity
 * and the way the result is stored on the state.
 */
package dev.brileto.greatgreenexpansion.mixin;

import dev.brileto.greatgreenexpansion.client.geekalotl.Geekalotl;

import net.minecraft.client.renderer.entity.AxolotlRenderer;
import net.minecraft.client.renderer.entity.state.AxolotlRenderState;
import net.minecraft.world.entity.animal.axolotl.Axolotl;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Flags the axolotl render state as a geekalotl for the leaf layer.
 */
@Mixin(AxolotlRenderer.class)
public abstract class AxolotlRendererMixin {

    /**
     * Runs at TAIL, so the flag is set after the renderer's own extraction has filled the state
     * for this frame.
     */
    @Inject(method = "extractRenderState(Lnet/minecraft/world/entity/animal/axolotl/Axolotl;Lnet/minecraft/client/renderer/entity/state/AxolotlRenderState;F)V",
            at = @At("TAIL"))
    private void great_green_expansion$flagGeekalotl(Axolotl axolotl, AxolotlRenderState state, float partialTicks, CallbackInfo ci) {
        // The flag is passed the check's result whether it is true or false, so every extraction
        // tells the state one way or the other.
        Geekalotl.flag(state, Geekalotl.isNamed(axolotl));
    }
}
