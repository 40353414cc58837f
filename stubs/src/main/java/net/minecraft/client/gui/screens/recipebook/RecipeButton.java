// Stand-in for Minecraft's net.minecraft.client.gui.screens.recipebook.RecipeButton.
package net.minecraft.client.gui.screens.recipebook;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.util.context.ContextMap;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.display.RecipeDisplayEntry;

public class RecipeButton {
    public int x, y;
    private ItemStack displayStack = ItemStack.EMPTY;
    private boolean allRecipesHaveSameResultDisplay;

    public void init(RecipeCollection collection, ContextMap context) {
        List<ItemStack> results = new ArrayList<>();
        for (RecipeDisplayEntry entry : collection.getRecipes()) results.addAll(entry.resultItems(context));
        displayStack = results.isEmpty() ? ItemStack.EMPTY : results.get(0);
        allRecipesHaveSameResultDisplay = collection.getRecipes().size() > 1
                && results.stream().allMatch(stack -> stack.getItem() == displayStack.getItem());
    }

    public ItemStack getDisplayStack() {
        return displayStack;
    }

    /**
     * Only the item is drawn, whereas Minecraft also draws the slot background sprite.
     */
    public void extractWidgetRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        if (this.allRecipesHaveSameResultDisplay) graphics.item(displayStack, x + 5, y + 5);
        graphics.item(displayStack, x + 4, y + 4);
    }
}
