// Stand-in for Minecraft's net.minecraft.client.gui.components.AbstractWidget.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.network.chat.Component;
import org.jspecify.annotations.Nullable;

public abstract class AbstractWidget implements GuiEventListener {
    private int x, y, width, height;
    private Component message;
    public @Nullable Tooltip tooltip;

    public AbstractWidget(int x, int y, int width, int height, Component message) {
        setRectangle(width, height, x, y);
        this.message = message;
    }

    /**
     * Calls the subclass hook directly, with no visibility check or hover update; Minecraft's
     * widgets check and set these first.
     */
    public final void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        extractWidgetRenderState(graphics, mouseX, mouseY, partialTick);
    }

    protected abstract void extractWidgetRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick);

    public void setRectangle(int width, int height, int x, int y) {
        this.width = width;
        this.height = height;
        this.x = x;
        this.y = y;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public Component getMessage() {
        return message;
    }

    public void setMessage(Component message) {
        this.message = message;
    }

    public void setTooltip(@Nullable Tooltip tooltip) {
        this.tooltip = tooltip;
    }
}
