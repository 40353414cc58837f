// Stand-in for Minecraft's net.minecraft.client.gui.screens.options.OptionsSubScreen.
package net.minecraft.client.gui.screens.options;

import net.minecraft.client.Options;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public abstract class OptionsSubScreen extends Screen {
    protected final Screen lastScreen;

    /**
     * The options argument is ignored, whereas Minecraft keeps it.
     */
    public OptionsSubScreen(Screen lastScreen, Options options, Component title) {
        super(title);
        this.lastScreen = lastScreen;
    }
}
