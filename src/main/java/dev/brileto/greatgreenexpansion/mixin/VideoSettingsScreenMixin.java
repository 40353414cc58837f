/*
 * Extends the array Video Settings builds for its preference options with the mod's five client
 * options, placed after every vanilla entry in a fixed order.
 */
package dev.brileto.greatgreenexpansion.mixin;

import dev.brileto.greatgreenexpansion.GreatGreenExpansionClientConfig;

import java.util.Arrays;

import net.minecraft.client.OptionInstance;
import net.minecraft.client.Options;
import net.minecraft.client.gui.screens.options.VideoSettingsScreen;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Appends the mod's client options to Video Settings' preference options.
 */
@Mixin(VideoSettingsScreen.class)
public abstract class VideoSettingsScreenMixin {
    /**
     * RETURN means the vanilla array is already complete; the handler is static to match the
     * static target method.
     */
    @Inject(method = "preferenceOptions", at = @At("RETURN"), cancellable = true)
    private static void great_green_expansion$addModOptions(Options options,
            CallbackInfoReturnable<OptionInstance<?>[]> cir) {
        OptionInstance<?>[] original = cir.getReturnValue();
        // copyOf keeps the vanilla entries and adds five null slots, each filled below; for
        // example a 10-entry array becomes 15 long, with the mod options at indices 10 to 14. The
        // 5 must match the number of assignments.
        OptionInstance<?>[] extended = Arrays.copyOf(original, original.length + 5);
        extended[original.length] = GreatGreenExpansionClientConfig.fadedVisualsOption();
        extended[original.length + 1] = GreatGreenExpansionClientConfig.fadedStrengthOption();
        extended[original.length + 2] = GreatGreenExpansionClientConfig.fadedStyleOption();
        extended[original.length + 3] = GreatGreenExpansionClientConfig.recipeTabOption();
        extended[original.length + 4] = GreatGreenExpansionClientConfig.growLightParticlesOption();
        cir.setReturnValue(extended);
    }
}
