// Stand-in for Minecraft's net.minecraft.client.gui.screens.options.OptionsScreen.
package net.minecraft.client.gui.screens.options;

import net.minecraft.client.Options;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class OptionsScreen extends Screen {
    private final Options options;

    public OptionsScreen(Screen lastScreen, Options options) {
        super(Component.translatable("options.title"));
        this.options = options;
    }

    // The Video Settings button heads the left column.
    @Override
    protected void init() {
        // Minecraft builds many more buttons here.
        addRenderableWidget(Button.builder(Component.translatable("options.video"), button -> minecraft.setScreen(new VideoSettingsScreen(options)))
                .bounds(width / 2 - 155, height / 6 + 48, 150, 20).build());
    }
}
