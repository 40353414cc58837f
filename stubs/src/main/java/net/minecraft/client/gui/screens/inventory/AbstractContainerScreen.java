// Stand-in for Minecraft's net.minecraft.client.gui.screens.inventory.AbstractContainerScreen.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.BundleMouseActions;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;

public abstract class AbstractContainerScreen<T extends AbstractContainerMenu> extends Screen {
    protected final T menu;
    private final BundleMouseActions bundleMouseActions = new BundleMouseActions(Minecraft.getInstance());
    protected int imageWidth = 176, imageHeight = 166;
    protected int leftPos, topPos;
    protected int inventoryLabelY = imageHeight - 94;

    public AbstractContainerScreen(T menu, Inventory inventory, Component title) {
        super(title);
        this.menu = menu;
    }

    public T getMenu() {
        return menu;
    }

    /**
     * A slot counts as hovered only within its exact 16 by 16 square, while Minecraft's screen
     * adds a one-pixel margin on each side.
     */
    public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
        for (Slot slot : menu.slots) {
            double x = mouseX - leftPos - slot.x, y = mouseY - topPos - slot.y;
            if (slot.hasItem() && x >= 0 && x < 16 && y >= 0 && y < 16)
                return bundleMouseActions.matches(slot) && bundleMouseActions.onMouseScrolled(scrollX, scrollY, slot.index, slot.getItem());
        }
        return false;
    }

    @Override
    public void init() {
        leftPos = (width - imageWidth) / 2;
        topPos = (height - imageHeight) / 2;
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        extractBackground(graphics, mouseX, mouseY, partialTick);
        for (Slot slot : menu.slots) graphics.item(slot.getItem(), leftPos + slot.x, topPos + slot.y);
    }

    public void extractBackground(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
    }
}
