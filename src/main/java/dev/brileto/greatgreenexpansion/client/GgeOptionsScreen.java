package dev.brileto.greatgreenexpansion.client;

import dev.brileto.greatgreenexpansion.GreatGreenExpansionClientConfig;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.client.OptionInstance;
import net.minecraft.client.Options;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.OptionsList;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.options.OptionsSubScreen;
import net.minecraft.network.chat.CommonComponents;
import net.minecraft.network.chat.Component;

@Environment(EnvType.CLIENT)
public class GgeOptionsScreen extends OptionsSubScreen {

    private OptionsList list;

    public GgeOptionsScreen(Screen lastScreen, Options options) {
        super(lastScreen, options, Component.translatable("options.great_green_expansion.title"));
    }

    @Override
    protected void init() {
        // The list leaves 32 pixels clear above and below. The button added below sits at
        // height - 27 and is 20 high, so it fits inside that lower 32.
        list = new OptionsList(minecraft, width, this);
        list.setRectangle(width, height - 64, 0, 32);
        list.addSmall(new OptionInstance<?>[]{
                GreatGreenExpansionClientConfig.fadedVisualsOption(),
                GreatGreenExpansionClientConfig.fadedStrengthOption(),
                GreatGreenExpansionClientConfig.growLightParticlesOption()
        });
        addWidget(list);
        // At 200 wide, starting 100 left of width / 2, the button is centred on that point.
        addRenderableWidget(Button.builder(CommonComponents.GUI_DONE,
                        b -> minecraft.setScreen(lastScreen))
                .bounds(width / 2 - 100, height - 27, 200, 20)
                .build());
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor g, int mouseX, int mouseY, float delta) {
        // list is assigned only in init, so drawing relies on that having run first.
        super.extractRenderState(g, mouseX, mouseY, delta);
        list.extractRenderState(g, mouseX, mouseY, delta);
    }
}
