package dev.brileto.greatgreenexpansion.mixin;

import dev.brileto.greatgreenexpansion.client.GgeOptionsScreen;
import dev.brileto.greatgreenexpansion.client.GgeSettingsButton;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.options.OptionsScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.contents.TranslatableContents;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Adds a small button to the Options screen that opens GGE's own settings. It is placed beside the
 * video settings button when one is found, otherwise in the upper-left corner. Client-only.
 */
@Mixin(OptionsScreen.class)
public abstract class OptionsScreenMixin extends Screen {

    protected OptionsScreenMixin(Component title) {
        super(title);
    }

    /**
     * Runs at TAIL so the screen's own widgets already exist and can be searched.
     */
    @Inject(method = "init", at = @At("TAIL"))
    private void great_green_expansion$addGgeSettingsButton(CallbackInfo ci) {
        // Only shown when Sodium is installed.
        if (!FabricLoader.getInstance().isModLoaded("sodium")) return;
        // Place next to the video settings button, on the outer side of its column.
        int x = 4;
        int y = 4;
        // Uses the first widget whose message is the translatable key options.video. If none
        // matches, the corner position (4, 4) is kept.
        for (GuiEventListener child : this.children()) {
            if (child instanceof AbstractWidget widget
                    && widget.getMessage().getContents() instanceof TranslatableContents contents
                    && "options.video".equals(contents.getKey())) {
                // The column is chosen by comparing the widget's centre with the screen's centre.
                boolean leftColumn = widget.getX() + widget.getWidth() / 2 < this.width / 2;
                // Example: screen width 320, widget at x=160 and width 150. Its centre is 235, so
                // it is the right column and x=314, which the clamp below brings to 298.
                x = leftColumn ? widget.getX() - 24 : widget.getX() + widget.getWidth() + 4;
                // Keeps x between 2 and width minus 22.
                x = Math.max(2, Math.min(this.width - 22, x));
                y = widget.getY();
                break;
            }
        }
        Button button = new GgeSettingsButton(x, y,
                b -> this.minecraft.setScreen(new GgeOptionsScreen(this, this.minecraft.options)));
        // Tooltip names the screen the button opens.
        button.setTooltip(Tooltip.create(Component.translatable("options.great_green_expansion.title")));
        this.addRenderableWidget(button);
    }
}
