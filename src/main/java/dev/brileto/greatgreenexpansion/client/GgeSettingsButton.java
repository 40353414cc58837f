package dev.brileto.greatgreenexpansion.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

/**
 * A 20x20 button that opens the mod's settings, drawn with the mod's own icon instead of a label.
 */
@Environment(EnvType.CLIENT)
public final class GgeSettingsButton extends Button {

    private static final Identifier ICON = Identifier.fromNamespaceAndPath("great_green_expansion", "textures/gui/gge_settings.png");

    public GgeSettingsButton(int x, int y, Button.OnPress onPress) {
        super(x, y, 20, 20, Component.translatable("options.great_green_expansion.title"), onPress, DEFAULT_NARRATION);
    }

    @Override
    protected void extractWidgetRenderState(GuiGraphicsExtractor g, int mouseX, int mouseY, float delta) {
        // The label is hidden while the button face is drawn, then restored
        Component message = getMessage();
        // An empty label keeps the parent from drawing text under the icon.
        setMessage(Component.empty());
        super.extractWidgetRenderState(g, mouseX, mouseY, delta);
        // Restoring right after keeps getMessage returning the title for anything else that
        // reads it.
        setMessage(message);

        // The 2-pixel inset centres the 16x16 icon in the 20x20 button.
        int ix = getX() + 2;
        int iy = getY() + 2;
        // 32x32 texture drawn at 16x16
        g.blit(RenderPipelines.GUI_TEXTURED, ICON, ix, iy, 0, 0, 16, 16, 32, 32, 32, 32);
    }
}
