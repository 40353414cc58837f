package dev.brileto.greatgreenexpansion.mixin;

import dev.brileto.greatgreenexpansion.client.laced.LacedRunner;

import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.world.entity.Entity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Keeps the laced runner from being culled: returning {@code false} from
 * {@link EntityRenderer#affectedByCulling} skips the frustum check for it.
 */
@Mixin(EntityRenderer.class)
public abstract class EntityRendererMixin {

    /**
     * Cancels at HEAD only for LacedRunner. Every other entity keeps the vanilla culling answer.
     */
    @Inject(method = "affectedByCulling(Lnet/minecraft/world/entity/Entity;)Z", at = @At("HEAD"), cancellable = true)
    private void great_green_expansion$neverCullLacedRunner(Entity entity, CallbackInfoReturnable<Boolean> cir) {
        if (entity instanceof LacedRunner) {
            cir.setReturnValue(false);
        }
    }
}
