/*
 * Renders mobs through the client frame and reads their model and block nodes to check the
 * geekper, laceper, THCT and THCT minecart renderers. frame clears every entity except the player
 * and the one under test, adds that entity, renders and filters nodes by kind, so node 0 belongs
 * to the entity under test. Size is read as the X scale of a node's pose.
 */
package dev.brileto.greatgreenexpansion.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.brileto.greatgreenexpansion.ModTest;
import dev.brileto.greatgreenexpansion.client.model.ModelGeekperFull;
import dev.brileto.greatgreenexpansion.client.model.ModelLaceperFull;
import dev.brileto.greatgreenexpansion.entity.GeekperEntity;
import dev.brileto.greatgreenexpansion.entity.ThctEntity;
import dev.brileto.greatgreenexpansion.entity.ThctMinecartEntity;
import dev.brileto.greatgreenexpansion.init.GreatGreenExpansionModEntities;

import java.util.List;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.world.entity.Entity;

import org.joml.Vector3f;
import org.junit.jupiter.api.Test;

/** C6: the geekper, laceper, THCT and THCT minecart renderers, drawn by the frame from the client level. */
class EntityRenderersTest extends ModTest {
	private List<SubmitNodeCollector.Node> frame(Entity entity, String kind) {
		// Without this, an entity left from an earlier loop or test could supply node 0 instead of
		// the one being checked.
		mc.level.entities.removeIf(e -> e != mc.player && e != entity);
		mc.level.addEntity(entity);
		mc.gameRenderer.render(mc.getDeltaTracker(), true);
		return mc.gameRenderer.lastFrame.nodes.stream().filter(n -> n.kind().equals(kind)).toList();
	}

	private float width(Entity entity) {
		return frame(entity, "model").get(0).pose().getScale(new Vector3f()).x;
	}

	@Test
	void geekperAndLaceperPuffUpAsTheySwell() {
		for (var type : List.of(GreatGreenExpansionModEntities.GEEKPER, GreatGreenExpansionModEntities.LACEPER)) {
			// The laceper is also cast to GeekperEntity, so both types go through the same
			// swelling code.
			GeekperEntity mob = (GeekperEntity) type.create(mc.level, null);
			mob.snapTo(0.5, 0, 4.5, 0, 0);
			SubmitNodeCollector.Node body = frame(mob, "model").get(0);
			assertTrue(body.subject() instanceof ModelGeekperFull);
			// Both types draw a ModelGeekperFull, and only the laceper draws the ModelLaceperFull
			// kind.
			assertEquals(type == GreatGreenExpansionModEntities.LACEPER, body.subject() instanceof ModelLaceperFull);
			assertEquals(id("textures/entities/" + (type == GreatGreenExpansionModEntities.LACEPER ? "laceper" : "geekper") + ".png"),
					body.renderType().texture());
			// An unswollen mob is drawn at scale 1.
			assertEquals(1, width(mob), 1e-4);
			mob.setSwellDir(1);
			// Twenty-eight ticks of swelling must widen the model past 1.3.
			for (int i = 0; i < 28; i++) mob.tick();
			assertTrue(width(mob) > 1.3f, "swollen wide");
		}
	}

	@Test
	void thctAndItsMinecartFlashWhenPrimed() {
		ThctEntity thct = new ThctEntity(mc.level, 0.5, 0, 4.5);
		SubmitNodeCollector.Node block = frame(thct, "block").get(0);
		assertEquals(block("thct").defaultBlockState(), block.subject());
		ThctMinecartEntity cart = (ThctMinecartEntity) GreatGreenExpansionModEntities.THCT_MINECART.create(mc.level, null);
		cart.snapTo(0.5, 0, 4.5, 0, 0);
		// The cart draws the THCT block as its first block node, and with no fuse lit it has no
		// overlay.
		block = frame(cart, "block").get(0);
		assertEquals(block("thct").defaultBlockState(), block.subject());
		assertEquals(OverlayTexture.NO_OVERLAY, block.overlay());
		float unprimed = block.pose().getScale(new Vector3f()).x;
		cart.primeFuse();
		// Seventy-eight ticks after priming, the fuse is near its end: the block must carry an
		// overlay and be drawn more than 5% larger than before.
		for (int i = 0; i < 78; i++) cart.tick();
		block = frame(cart, "block").get(0);
		assertNotEquals(OverlayTexture.NO_OVERLAY, block.overlay(), "flashes white");
		assertTrue(block.pose().getScale(new Vector3f()).x > unprimed * 1.05f, "grows near the end of the fuse");
	}
}
