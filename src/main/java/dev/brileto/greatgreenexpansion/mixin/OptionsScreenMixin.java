package dev.brileto.greatgreenexpansion.mixin;

import dev.brileto.greatgreenexpansion.client.GgeOptionsScreen;
import dev.brileto.greatgreenexpansion.client.GgeSettingsButton;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_2561;
import net.minecraft.class_2588;
import net.minecraft.class_339;
import net.minecraft.class_364;
import net.minecraft.class_4185;
import net.minecraft.class_429;
import net.minecraft.class_437;
import net.minecraft.class_7919;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Adds a small button to the Options screen that opens GGE's own settings. It is placed beside the
 * video settings button when one is found, otherwise in the upper-left corner. Client-only.
 */
@Mixin(class_429.class)
public abstract class OptionsScreenMixin extends class_437 {

    protected OptionsScreenMixin(class_2561 title) {
        super(title);
    }

    /**
     * Runs at TAIL so the screen's own widgets already exist and can be searched.
     */
    @Inject(method = "method_25426", at = @At("TAIL"))
    private void great_green_expansion$addGgeSettingsButton(CallbackInfo ci) {
        // Only shown when Sodium is installed.
        if (!FabricLoader.getInstance().isModLoaded("sodium")) return;
        // Place next to the video settings button, on the outer side of its column.
        int x = 4;
        int y = 4;
        // Uses the first widget whose message is the translatable key options.video. If none
        // matches, the corner position (4, 4) is kept.
        for (class_364 child : this.method_25396()) {
            if (child instanceof class_339 widget
                    && widget.method_25369().method_10851() instanceof class_2588 c
                    && "options.video".equals(c.method_11022())) {
                // The column is chosen by comparing the widget's centre with the screen's centre.
                boolean leftColumn = widget.method_46426() + widget.method_25368() / 2 < this.field_22789 / 2;
                // Example: screen width 320, widget at x=160 and width 150. Its centre is 235, so
                // it is the right column and x=314, which the clamp below brings to 298.
                x = leftColumn ? widget.method_46426() - 24 : widget.method_46426() + widget.method_25368() + 4;
                // Keeps x between 2 and width minus 22.
                x = Math.max(2, Math.min(this.field_22789 - 22, x));
                y = widget.method_46427();
                break;
            }
        }
        class_4185 button = new GgeSettingsButton(x, y,
                b -> this.field_22787.method_1507(new GgeOptionsScreen(this, this.field_22787.field_1690)));
        // Tooltip names the screen the button opens.
        button.method_47400(class_7919.method_47407(class_2561.method_43471("options.great_green_expansion.title")));
        this.method_37063(button);
    }
}
