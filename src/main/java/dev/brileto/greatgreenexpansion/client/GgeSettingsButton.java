package dev.brileto.greatgreenexpansion.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_4185;

/**
 * A 20x20 button that opens the mod's settings, drawn with the mod's own icon instead of a label.
 */
@Environment(EnvType.CLIENT)
public final class GgeSettingsButton extends class_4185 {

    private static final class_2960 ICON = new class_2960("great_green_expansion", "textures/gui/gge_settings.png");

    public GgeSettingsButton(int x, int y, class_4185.class_4241 onPress) {
        super(x, y, 20, 20, class_2561.method_43471("options.great_green_expansion.title"), onPress, field_40754);
    }

    @Override
    protected void method_48579(class_332 g, int mouseX, int mouseY, float delta) {
        // The label is hidden while the button face is drawn, then restored
        class_2561 message = method_25369();
        // An empty label keeps the parent from drawing text under the icon.
        method_25355(class_2561.method_43473());
        super.method_48579(g, mouseX, mouseY, delta);
        // Restoring right after keeps method_25369 returning the title for anything else that
        // reads it.
        method_25355(message);

        // The 2-pixel inset centres the 16x16 icon in the 20x20 button.
        int ix = method_46426() + 2;
        int iy = method_46427() + 2;
        // 32x32 texture drawn at 16x16
        g.method_25293(ICON, ix, iy, 16, 16, 0, 0, 32, 32, 32, 32);
    }
}
