package dev.brileto.greatgreenexpansion.mixin;

import dev.brileto.greatgreenexpansion.client.itemmodel.ItemModelDefinitions;
import dev.brileto.greatgreenexpansion.client.itemmodel.ItemModelRuntime;

import net.minecraft.class_1087;
import net.minecraft.class_1309;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_332;
import net.minecraft.class_811;
import net.minecraft.class_918;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * GUI item rendering: redirects the model lookup inside {@code method_51425} so a model resolved by
 * {@link ItemModelRuntime} for the GUI display context is used, falling back to the renderer's own model.
 * The holding entity is tracked for the duration of the call.
 */
@Mixin(class_332.class)
public abstract class GuiGraphicsItemModelMixin {

    /**
     * Replaces only the model lookup call. The rest of the GUI render runs unchanged with whatever
     * model is returned.
     */
    @Redirect(method = "method_51425(Lnet/minecraft/class_1309;Lnet/minecraft/class_1937;Lnet/minecraft/class_1799;IIII)V",
            at = @At(value = "INVOKE",
                    target = "Lnet/minecraft/class_918;method_4019(Lnet/minecraft/class_1799;Lnet/minecraft/class_1937;Lnet/minecraft/class_1309;I)Lnet/minecraft/class_1087;"))
    private class_1087 great_green_expansion$guiModel(class_918 renderer, class_1799 stack, class_1937 level, class_1309 entity, int seed) {
        // The holder is set before resolve so resolution can use it. It stays set until the RETURN
        // hook of the same method clears it.
        ItemModelRuntime.HOLDER.set(entity);
        class_1087 chosen = ItemModelRuntime.resolve(stack, class_811.field_4317, entity);
        ItemModelDefinitions.CURRENT.remove(); // drop the stashed definition once the model is resolved
        // Null means no custom model, so the original lookup runs with its original arguments.
        return chosen != null ? chosen : renderer.method_4019(stack, level, entity, seed);
    }

    @Inject(method = "method_51425(Lnet/minecraft/class_1309;Lnet/minecraft/class_1937;Lnet/minecraft/class_1799;IIII)V", at = @At("RETURN"))
    private void great_green_expansion$guiHolderOut(CallbackInfo ci) {
        ItemModelRuntime.HOLDER.remove(); // clear the holder on every return
    }
}
