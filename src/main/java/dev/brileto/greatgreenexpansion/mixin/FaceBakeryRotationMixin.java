package dev.brileto.greatgreenexpansion.mixin;

import dev.brileto.greatgreenexpansion.client.model.ElementRotations;

import net.minecraft.class_789;
import net.minecraft.class_796;

import org.joml.Matrix4f;
import org.joml.Vector3f;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * JSON element rotations: when {@link ElementRotations} supplies a transform for the rotation, the vertex is
 * rotated about the rotation origin with that single matrix and the vanilla rotation is skipped.
 */
@Mixin(class_796.class)
public abstract class FaceBakeryRotationMixin {

    @Inject(method = "method_3463(Lorg/joml/Vector3f;Lnet/minecraft/class_789;)V",
            at = @At("HEAD"), cancellable = true)
    private void great_green_expansion$newerRotation(Vector3f vector, class_789 rotation, CallbackInfo ci) {
        Matrix4f transform = ElementRotations.transform(rotation);
        if (transform == null) {
            return; // no custom transform — fall through to the vanilla path
        }
        // Translate to the origin, apply the matrix, then translate back, so the vertex rotates
        // about comp_1118 rather than the model origin.
        vector.sub(rotation.comp_1118());
        transform.transformPosition(vector);
        vector.add(rotation.comp_1118());
        // Cancelling stops the vanilla rotation from being applied on top of the custom transform.
        ci.cancel();
    }
}
