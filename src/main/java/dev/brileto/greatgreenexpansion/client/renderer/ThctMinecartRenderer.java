package dev.brileto.greatgreenexpansion.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;

import dev.brileto.greatgreenexpansion.entity.ThctMinecartEntity;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.AbstractMinecartRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.TntMinecartRenderer;
import net.minecraft.client.renderer.entity.state.MinecartTntRenderState;
import net.minecraft.util.Mth;
import net.minecraft.world.level.block.state.BlockState;

/**
 * The THCT minecart: a minecart carrying its THCT block, which swells and flashes white while
 * the fuse burns, like the primed THCT block.
 */
@Environment(EnvType.CLIENT)
public class ThctMinecartRenderer extends AbstractMinecartRenderer<ThctMinecartEntity, MinecartTntRenderState> {

    public ThctMinecartRenderer(EntityRendererProvider.Context context) {
        super(context, ModelLayers.TNT_MINECART);
    }

    @Override
    public MinecartTntRenderState createRenderState() {
        return new MinecartTntRenderState();
    }

    @Override
    public void extractRenderState(ThctMinecartEntity cart, MinecartTntRenderState state, float partialTicks) {
        super.extractRenderState(cart, state, partialTicks);
        // -1 while unprimed; otherwise the ticks left, smoothed between ticks.
        state.fuseRemainingInTicks = cart.isPrimed() ? cart.getFuse() - partialTicks + 1.0F : -1.0F;
    }

    @Override
    protected void submitMinecartContents(MinecartTntRenderState state, BlockState blockState, PoseStack poseStack,
                                          SubmitNodeCollector collector, int lightCoords) {
        float fuse = state.fuseRemainingInTicks;
        boolean primed = fuse > -1.0F;
        // Over the last 10 ticks the block grows up to 1.3 times its size; the fourth power keeps
        // the growth small until the very end.
        if (primed && fuse < 10.0F) {
            float t = Mth.clamp(1.0F - fuse / 10.0F, 0.0F, 1.0F);
            t *= t;
            t *= t;
            float scale = 1.0F + t * 0.3F;
            poseStack.scale(scale, scale, scale);
        }
        // White for five ticks out of every ten while primed.
        TntMinecartRenderer.submitWhiteSolidBlock(blockState, poseStack, collector, lightCoords,
                primed && (int) fuse / 5 % 2 == 0, state.outlineColor);
    }
}
