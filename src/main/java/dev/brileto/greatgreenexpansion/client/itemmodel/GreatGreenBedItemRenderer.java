/*
 * Registers a dynamic item renderer for each registered item in the great_green_expansion
 * namespace whose path starts with great_green_bed and which is a class_1747, each with its own
 * texture material. On each render it fetches two model parts from the client's class_5599 and
 * draws both with that one material. A push and pop of the pose stack wraps each part, so one
 * part's transforms never reach the other or the caller.
 */
package dev.brileto.greatgreenexpansion.client.itemmodel;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.rendering.v1.BuiltinItemRendererRegistry;
import net.minecraft.class_1747;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1921;
import net.minecraft.class_2350;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_4722;
import net.minecraft.class_4730;
import net.minecraft.class_5599;
import net.minecraft.class_5602;
import net.minecraft.class_630;
import net.minecraft.class_7833;
import net.minecraft.class_7923;
import net.minecraft.class_811;

@Environment(EnvType.CLIENT)
public final class GreatGreenBedItemRenderer implements BuiltinItemRendererRegistry.DynamicItemRenderer {
	private final class_4730 material;

	private GreatGreenBedItemRenderer(class_4730 material) {
		this.material = material;
	}

	public static void init() {
		// Only items already in class_7923.field_41178 when this runs get a renderer, so it must
		// be called after item registration.
		for (class_1792 item : class_7923.field_41178) {
			class_2960 id = class_7923.field_41178.method_10221(item);
			if (!"great_green_expansion".equals(id.method_12836())
					|| !id.method_12832().startsWith("great_green_bed") || !(item instanceof class_1747)) {
				continue;
			}
			// The suffix after the prefix carries over. Example: item path great_green_bed_red
			// gives texture greatgreenbed_red, and the bare great_green_bed gives greatgreenbed.
			String texture = "greatgreenbed" + id.method_12832().substring("great_green_bed".length());
			class_4730 material = new class_4730(class_4722.field_21705,
					new class_2960("great_green_expansion", "entity/bed/" + texture));
			BuiltinItemRendererRegistry.INSTANCE.register(item, new GreatGreenBedItemRenderer(material));
		}
	}

	public void render(class_1799 stack, class_811 mode, class_4587 poseStack, class_4597 buffers, int light, int overlay) {
		class_5599 models = class_310.method_1551().method_31974();
		renderPiece(poseStack, buffers, models.method_32072(class_5602.field_27681), material, light, overlay, false);
		renderPiece(poseStack, buffers, models.method_32072(class_5602.field_27680), material, light, overlay, true);
	}

	private static void renderPiece(class_4587 poseStack, class_4597 buffers, class_630 part,
			class_4730 material, int light, int overlay, boolean foot) {
		poseStack.method_22903();
		// The foot piece is shifted by -1 along z before any rotation, so the two pieces are drawn
		// one unit apart.
		poseStack.method_46416(0.0F, 0.5625F, foot ? -1.0F : 0.0F);
		poseStack.method_22907(class_7833.field_40714.rotationDegrees(90.0F));
		poseStack.method_46416(0.5F, 0.5F, 0.5F);
		// The translate to 0.5 before and -0.5 after makes this rotation turn about the centre of
		// the unit cube, not about its corner at the origin.
		poseStack.method_22907(class_7833.field_40718.rotationDegrees(180.0F + class_2350.field_11035.method_10144()));
		poseStack.method_46416(-0.5F, -0.5F, -0.5F);

		class_4588 consumer = material.method_24145(buffers, class_1921::method_23572);
		part.method_22698(poseStack, consumer, light, overlay);
		// Restores the pose pushed at the start, so the second piece starts from the same
		// transform as the first.
		poseStack.method_22909();
	}
}
