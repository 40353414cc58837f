// Stand-in for Minecraft's net.minecraft.client.gui.components.Button.
package net.minecraft.client.gui.components;

import java.util.function.Supplier;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.network.chat.Component;
import org.joml.Matrix3x2f;
import net.minecraft.network.chat.MutableComponent;

public class Button extends AbstractWidget {
    public static final CreateNarration DEFAULT_NARRATION = Supplier::get;
    private final OnPress onPress;

    /**
     * The narration callback is dropped here, whereas Minecraft's Button keeps it to build
     * narration text.
     */
    protected Button(int x, int y, int width, int height, Component message, OnPress onPress, CreateNarration createNarration) {
        super(x, y, width, height, message);
        this.onPress = onPress;
    }

    public static Builder builder(Component message, OnPress onPress) {
        return new Builder(message, onPress);
    }

    public void onPress() {
        onPress.onPress(this);
    }

    // The face is not drawn; a label that is not empty is recorded as text over the button.
    @Override
    protected void extractWidgetRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        String label = getMessage().getString();
        if (!label.isEmpty()) graphics.drawn.add(new GuiGraphicsExtractor.Drawn("text", label, getX(), getY(), getX() + getWidth(), getY() + getHeight(), -1, new Matrix3x2f(graphics.pose())));
    }

    public interface OnPress {
        void onPress(Button button);
    }

    public interface CreateNarration {
        MutableComponent createNarrationMessage(Supplier<MutableComponent> defaultNarration);
    }

    public static final class Builder {
        private final Component message;
        private final OnPress onPress;
        private int x, y, width = 150, height = 20;

        Builder(Component message, OnPress onPress) {
            this.message = message;
            this.onPress = onPress;
        }

        public Builder bounds(int x, int y, int width, int height) {
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;
            return this;
        }

        public Button build() {
            return new Button(x, y, width, height, message, onPress, DEFAULT_NARRATION);
        }
    }
}
