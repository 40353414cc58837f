// Stand-in for Minecraft's net.minecraft.client.gui.components.OptionsList.
package net.minecraft.client.gui.components;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.client.OptionInstance;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.options.OptionsSubScreen;
import net.minecraft.network.chat.Component;
import org.joml.Matrix3x2f;

public class OptionsList extends AbstractWidget {
    public final List<OptionInstance<?>> options = new ArrayList<>();

    public OptionsList(Minecraft minecraft, int width, OptionsSubScreen screen) {
        super(0, 0, width, screen.height, Component.empty());
    }

    /**
     * Minecraft's addSmall pairs options two to a row, but here each option is appended on its own
     * and takes its own row.
     */
    public void addSmall(OptionInstance<?>... options) {
        this.options.addAll(List.of(options));
    }

    // Each option is recorded as one 25 pixel row of text.
    @Override
    protected void extractWidgetRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        for (int i = 0; i < options.size(); i++) {
            int top = getY() + i * 25;
            graphics.drawn.add(new GuiGraphicsExtractor.Drawn("text", options.get(i).getMessage().getString(), getX(), top, getX() + getWidth(), top + 20, -1, new Matrix3x2f(graphics.pose())));
        }
    }
}
