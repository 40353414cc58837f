// Stand-in for Minecraft's net.minecraft.client.gui.screens.options.VideoSettingsScreen.
package net.minecraft.client.gui.screens.options;

import java.util.List;
import net.minecraft.client.OptionInstance;
import net.minecraft.client.Options;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class VideoSettingsScreen extends Screen {
    private final Options options;

    public VideoSettingsScreen(Options options) {
        super(Component.translatable("options.videoTitle"));
        this.options = options;
    }

    @Override
    public void init() {
        renderables.clear();
        renderables.addAll(List.of(preferenceOptions(options)));
    }

    private static OptionInstance<?>[] preferenceOptions(Options options) {
        // Only particles is listed, whereas Minecraft's screen lists many more video options.
        return new OptionInstance<?>[]{options.particles()};
    }
}
