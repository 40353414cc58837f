// Stand-in for Minecraft's net.minecraft.client.model.Model.
package net.minecraft.client.model;

import java.util.function.Function;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.resources.Identifier;

public abstract class Model<S> {
    protected final ModelPart root;
    protected final Function<Identifier, RenderType> renderType;

    public Model(ModelPart root, Function<Identifier, RenderType> renderType) {
        this.root = root;
        this.renderType = renderType;
    }

    public final RenderType renderType(Identifier texture) {
        return renderType.apply(texture);
    }

    public final ModelPart root() {
        return root;
    }

    /**
     * Does nothing here, whereas Minecraft's Model resets every part's pose.
     */
    public void setupAnim(S state) {
    }
}
