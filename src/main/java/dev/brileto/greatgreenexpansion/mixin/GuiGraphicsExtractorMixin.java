/*
 * Adds two overlays to item slot drawing. After the vanilla durability bar, it draws a fill bar
 * for stacks holding keef or wax. After the other decorations, it draws a half-size icon of any
 * item stored for mouth cosmetics. The shadowed fill, item and pose members are the extractor's
 * own drawing calls and matrix stack.
 */
package dev.brileto.greatgreenexpansion.mixin;

import com.mojang.renderpearl.api.pipeline.RenderPipeline;

import dev.brileto.greatgreenexpansion.client.MouthCosmetics;
import dev.brileto.greatgreenexpansion.init.GreatGreenExpansionModDataComponents;
import dev.brileto.greatgreenexpansion.item.WaxContainerItem;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.util.ARGB;
import net.minecraft.util.Mth;
import net.minecraft.world.item.ItemStack;

import org.joml.Matrix3x2fStack;
import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(GuiGraphicsExtractor.class)
public abstract class GuiGraphicsExtractorMixin {

    @Shadow public abstract void fill(RenderPipeline pipeline, int minX, int minY, int maxX, int maxY, int color);

    @Shadow @Final private Matrix3x2fStack pose;

    @Inject(method = "itemBar(Lnet/minecraft/world/item/ItemStack;II)V", at = @At("TAIL"))
    private void great_green_expansion$keefBar(ItemStack itemStack, int x, int y, CallbackInfo ci) {
        int keef = itemStack.getOrDefault(GreatGreenExpansionModDataComponents.KEEF_COUNT, 0);
        if (keef > 0) {
            int barX = x + 2;
            int barY = y + 15;
            // A 13-pixel bar scaled to 64: keef 32 gives floor(6.5) = 6 pixels. Any positive
            // amount shows at least one pixel, and counts above 64 cap at 13.
            int width = Mth.clamp(Mth.floor(13.0F * keef / 64.0F), 1, 13);
            // The black strip is drawn first as the empty part of the bar, then the coloured fill
            // goes over it.
            this.fill(RenderPipelines.GUI, barX, barY, barX + 13, barY + 1, 0xFF000000);
            this.fill(RenderPipelines.GUI, barX, barY, barX + width, barY + 1, ARGB.opaque(0xBFD98A));
        }
        int wax = itemStack.getOrDefault(GreatGreenExpansionModDataComponents.WAX_COUNT, 0);
        if (wax > 0) {
            int barX = x + 2;
            int barY = y + 15;
            // Scaled to the container capacity: 100 wax gives floor(10.16) = 10 pixels. This bar
            // sits at the same spot as the keef bar and is drawn after it, so it covers that bar
            // on a stack with both.
            int width = Mth.clamp(Mth.floor(13.0F * wax / WaxContainerItem.WAX_CAPACITY), 1, 13);
            this.fill(RenderPipelines.GUI, barX, barY, barX + 13, barY + 1, 0xFF000000);
            this.fill(RenderPipelines.GUI, barX, barY, barX + width, barY + 1, ARGB.opaque(0xE8C97A));
        }
    }

    @Inject(method = "itemDecorations(Lnet/minecraft/client/gui/Font;Lnet/minecraft/world/item/ItemStack;IILjava/lang/String;)V", at = @At("TAIL"))
    private void great_green_expansion$mouthItemIcon(Font font, ItemStack itemStack, int x, int y, String countText, CallbackInfo ci) {
        ItemStack inside = MouthCosmetics.storedIn(itemStack);
        if (inside.isEmpty()) return;
        // Moving the origin to the slot's centre and halving the scale puts the 16-pixel icon into
        // the lower-right quarter at 8 pixels. The push and pop keep this transform from affecting
        // later drawing.
        this.pose.pushMatrix();
        this.pose.translate(x + 8, y + 8);
        this.pose.scale(0.5F, 0.5F);
        this.item(inside, 0, 0);
        this.pose.popMatrix();
    }

    @Shadow public abstract void item(ItemStack itemStack, int x, int y);
}
