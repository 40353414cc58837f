package dev.brileto.greatgreenexpansion.client;

import dev.brileto.greatgreenexpansion.GreatGreenExpansionClientConfig;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_315;
import net.minecraft.class_332;
import net.minecraft.class_353;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_4667;
import net.minecraft.class_5244;
import net.minecraft.class_7172;

@Environment(EnvType.CLIENT)
public class GgeOptionsScreen extends class_4667 {

    private class_353 list;

    public GgeOptionsScreen(class_437 lastScreen, class_315 options) {
        super(lastScreen, options, class_2561.method_43471("options.great_green_expansion.title"));
    }

    @Override
    protected void method_25426() {
        // The list leaves 32 pixels clear above and below. The button added below sits at
        // field_22790 - 27 and is 20 high, so it fits inside that lower 32.
        list = new class_353(field_22787, field_22789, field_22790, 32, field_22790 - 32, 25);
        list.method_20408(new class_7172[]{
                GreatGreenExpansionClientConfig.fadedVisualsOption(),
                GreatGreenExpansionClientConfig.fadedStrengthOption(),
                GreatGreenExpansionClientConfig.growLightParticlesOption()
        });
        method_25429(list);
        // At 200 wide, starting 100 left of field_22789 / 2, the button is centred on that point.
        method_37063(class_4185.method_46430(class_5244.field_24334,
                        b -> field_22787.method_1507(field_21335))
                .method_46434(field_22789 / 2 - 100, field_22790 - 27, 200, 20)
                .method_46431());
    }

    @Override
    public void method_25394(class_332 g, int mouseX, int mouseY, float delta) {
        // list is assigned only in method_25426, so drawing relies on that having run first.
        method_45626(g, list, mouseX, mouseY, delta);
    }
}
