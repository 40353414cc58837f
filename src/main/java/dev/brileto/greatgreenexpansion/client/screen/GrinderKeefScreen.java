package dev.brileto.greatgreenexpansion.client.screen;

import dev.brileto.greatgreenexpansion.menu.GrinderKeefMenu;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.player.Inventory;

/**
 * Shows the grinder's keef slots over the player inventory. The title is the one the grinder
 * opens the menu with (container.great_green_expansion.industrial_grinder).
 */
@Environment(EnvType.CLIENT)
public class GrinderKeefScreen extends AbstractContainerScreen<GrinderKeefMenu> {
    /** The vanilla hopper panel: one row of five slots, as many as the grinder has keef slots. */
    private static final Identifier TEXTURE = Identifier.withDefaultNamespace("textures/gui/container/hopper.png");

    public GrinderKeefScreen(GrinderKeefMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title);
        // The hopper panel is 133 pixels tall; the inventory label sits over its upper inventory row.
        this.imageHeight = 133;
        this.inventoryLabelY = this.imageHeight - 94;
    }

    @Override
    public void extractBackground(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        super.extractBackground(graphics, mouseX, mouseY, partialTick);
        graphics.blit(RenderPipelines.GUI_TEXTURED, TEXTURE, this.leftPos, this.topPos, 0.0F, 0.0F,
                this.imageWidth, this.imageHeight, 256, 256);
    }
}
