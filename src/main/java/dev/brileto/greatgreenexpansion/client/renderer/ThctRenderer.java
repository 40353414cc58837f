/*
 * Draws a THCT entity as the block state it carries, with all transforms between the calls at 138
 * and 159. During the last ten ticks of the fuse the block swells up to 1.3 times its size. Its
 * flash flag switches every five fuse ticks, and the superclass render runs last, after the pose
 * has been restored.
 */
package dev.brileto.greatgreenexpansion.client.renderer;

import dev.brileto.greatgreenexpansion.entity.ThctEntity;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1059;
import net.minecraft.class_2960;
import net.minecraft.class_3532;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_5617;
import net.minecraft.class_776;
import net.minecraft.class_7833;
import net.minecraft.class_897;
import net.minecraft.class_957;

/**
 * Renders a THCT entity as the block state it carries, swelling and flashing like primed TNT.
 */
@Environment(EnvType.CLIENT)
public class ThctRenderer extends class_897<ThctEntity> {

    private final class_776 blockRenderer;

    public ThctRenderer(class_5617.class_5618 context) {
        super(context);
        this.field_4673 = 0.5f;
        this.blockRenderer = context.method_43337();
    }

    @Override
    public void method_3936(ThctEntity entity, float yaw, float partialTicks,
                       class_4587 poseStack, class_4597 buffers, int light) {
        poseStack.method_22903();
        poseStack.method_46416(0.0F, 0.5F, 0.0F);

        int fuse = entity.method_6969();
        // The fuse left, counting the partial tick, is fuse - partialTicks + 1. Swelling starts
        // once that value drops under 10.
        if ((float) fuse - partialTicks + 1.0F < 10.0F) {
            float t = 1.0F - ((float) fuse - partialTicks + 1.0F) / 10.0F;
            t = class_3532.method_15363(t, 0.0F, 1.0F);
            // Raising t to the fourth power keeps early growth small. Fuse 5 at partialTicks 0
            // gives t 0.4 and a scale of about 1.008. Fuse 0 at partialTicks 0.5 gives t 0.95 and
            // a scale of about 1.244. The clamp caps the scale at 1.3.
            t *= t;
            t *= t;
            float scale = 1.0F + t * 0.3F;
            poseStack.method_22905(scale, scale, scale);
        }

        // Scaling happens about the point raised half a block at 139, before this offset is
        // applied. The two opposite rotations about the same axis cancel, so only the middle
        // translation is left, expressed in the rotated frame.
        poseStack.method_22907(class_7833.field_40716.rotationDegrees(-90.0F));
        poseStack.method_46416(-0.5F, -0.5F, 0.5F);
        poseStack.method_22907(class_7833.field_40716.rotationDegrees(90.0F));

        // Flash white every five ticks of the fuse.
        boolean isFlash = fuse / 5 % 2 == 0;
        class_957.method_23190(blockRenderer, entity.getBlockState(), poseStack, buffers, light, isFlash);

        poseStack.method_22909();
        super.method_3936(entity, yaw, partialTicks, poseStack, buffers, light);
    }

    @Override
    public class_2960 method_3931(ThctEntity entity) {
        return class_1059.field_5275;
    }
}
