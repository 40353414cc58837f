// Stand-in for Minecraft's net.minecraft.client.gui.GuiGraphicsExtractor.
package net.minecraft.client.gui;

import com.mojang.renderpearl.api.pipeline.RenderPipeline;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.resources.Identifier;
import net.minecraft.util.ARGB;
import net.minecraft.world.item.ItemStack;
import org.joml.Matrix3x2f;
import org.joml.Matrix3x2fStack;
import org.jspecify.annotations.Nullable;

/**
 * Draw calls are appended to this list instead of being rendered as in Minecraft, and each one
 * keeps a copy of the pose at the time of the call.
 */
public class GuiGraphicsExtractor {
    public final List<Drawn> drawn = new ArrayList<>();
    private final Matrix3x2fStack pose = new Matrix3x2fStack(16);

    public Matrix3x2fStack pose() {
        return pose;
    }

    public void fill(RenderPipeline pipeline, int minX, int minY, int maxX, int maxY, int color) {
        drawn.add(new Drawn("fill", pipeline, minX, minY, maxX, maxY, color, new Matrix3x2f(pose)));
    }

    /**
     * The u and v offsets and the texture sizes are ignored here, whereas Minecraft uses them to
     * pick the texture region.
     */
    public void blit(RenderPipeline pipeline, Identifier texture, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight) {
        drawn.add(new Drawn("blit", texture, x, y, x + width, y + height, -1, new Matrix3x2f(pose)));
    }

    public void blit(RenderPipeline pipeline, Identifier texture, int x, int y, float u, float v, int width, int height, int uWidth, int vHeight, int textureWidth, int textureHeight) {
        drawn.add(new Drawn("blit", texture, x, y, x + width, y + height, -1, new Matrix3x2f(pose)));
    }

    public void item(ItemStack itemStack, int x, int y) {
        if (!itemStack.isEmpty()) drawn.add(new Drawn("item", itemStack.copy(), x, y, x + 16, y + 16, -1, new Matrix3x2f(pose)));
    }

    public void itemDecorations(Font font, ItemStack itemStack, int x, int y, @Nullable String countText) {
        if (itemStack.isEmpty()) return;
        String text = countText != null ? countText : itemStack.getCount() != 1 ? String.valueOf(itemStack.getCount()) : null;
        if (text != null) drawn.add(new Drawn("text", text, x + 17, y + 9, x + 17, y + 17, -1, new Matrix3x2f(pose)));
        itemBar(itemStack, x, y);
    }

    private void itemBar(ItemStack itemStack, int x, int y) {
        if (itemStack.getItem().isBarVisible(itemStack)) {
            fill(RenderPipelines.GUI, x + 2, y + 13, x + 15, y + 15, 0xFF000000);
            fill(RenderPipelines.GUI, x + 2, y + 13, x + 2 + itemStack.getItem().getBarWidth(itemStack), y + 14, ARGB.opaque(itemStack.getItem().getBarColor(itemStack)));
        }
    }

    public record Drawn(String kind, Object subject, int minX, int minY, int maxX, int maxY, int color, Matrix3x2f pose) {
    }
}
