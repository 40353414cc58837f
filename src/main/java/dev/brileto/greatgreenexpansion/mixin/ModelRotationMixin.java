package dev.brileto.greatgreenexpansion.mixin;

import com.google.gson.JsonObject;

import dev.brileto.greatgreenexpansion.client.model.ElementRotations;

import net.minecraft.class_789;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * JSON element rotations: lets {@link ElementRotations} parse an element's rotation first; when it returns a
 * rotation, that one is used and vanilla parsing is skipped.
 */
@Mixin(targets = "net/minecraft/class_785$class_786")
public abstract class ModelRotationMixin {

    @Inject(method = "method_3410(Lcom/google/gson/JsonObject;)Lnet/minecraft/class_789;",
            at = @At("HEAD"), cancellable = true)
    private void great_green_expansion$newerRotation(JsonObject json,
            CallbackInfoReturnable<class_789> cir) {
        // A null result leaves the callback alone, so vanilla parses the JSON as usual.
        class_789 placeholder = ElementRotations.parse(json);
        if (placeholder != null) {
            // Setting the return value at HEAD also cancels the vanilla body.
            cir.setReturnValue(placeholder);
        }
    }
}
