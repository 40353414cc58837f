/*
 * Checks the burn_progress item model property and the burning-tip tracker through client ticks
 * and rendered frames. lightJoint puts a fresh joint in the client player's main hand and starts
 * using it. Ticks advance the use, and frames let the render hooks record the tip's offset in
 * BurnSmokeTracker, keyed by entity id. Smoke is counted from the client level's particle list.
 */
package dev.brileto.greatgreenexpansion.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.brileto.greatgreenexpansion.ModTest;
import dev.brileto.greatgreenexpansion.item.BurnSmokeTracker;

import java.util.Map;

import net.minecraft.client.CameraType;
import net.minecraft.client.renderer.item.properties.numeric.RangeSelectItemModelProperties;
import net.minecraft.client.renderer.item.properties.numeric.RangeSelectItemModelProperty;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

/** C9: the burn_progress item model property and the burn-tip smoke stream fed by the render hooks. */
class BurnSmokeTest extends ModTest {
	private ItemStack lightJoint() {
		mc.player.snapTo(0.5, 64, 0.5, 0, 0);
		ItemStack joint = new ItemStack(item("joint"));
		mc.player.setItemInHand(InteractionHand.MAIN_HAND, joint);
		joint.use(mc.level, mc.player, InteractionHand.MAIN_HAND);
		return joint;
	}

	private void frame() {
		mc.gameRenderer.render(mc.getDeltaTracker(), true);
	}

	@Test
	void burnProgressCountsUseTicksAndHoldsTheLastValue() {
		// Looks the property up by id and builds it from an empty option map; orElseThrow fails
		// the test if that build fails.
		RangeSelectItemModelProperty progress = RangeSelectItemModelProperties.ID_MAPPER.get(id("burn_progress")).read(Map.of()).result().orElseThrow();
		ItemStack joint = lightJoint();
		float last = 0;
		// every frame reads the property; the use ends at 80 ticks
		for (int i = 1; i <= 80; i++) {
			mc.tick();
			// The value is read after each tick, so at i = 10 it equals the ten ticks the joint
			// has been in use.
			last = progress.get(joint, mc.level, mc.player, 0);
			if (i == 10) assertEquals(10, last);
		}
		mc.player.stopUsingItem();
		assertEquals(80, last);
		// After stopUsingItem the same stack still reads 80, not 0, while a fresh joint stack
		// reads 0.
		assertEquals(80, progress.get(joint, mc.level, mc.player, 0), "the final frame is held after the use ends");
		assertEquals(0, progress.get(new ItemStack(item("joint")), mc.level, mc.player, 0), "only for that stack");
	}

	@Test
	void aJointInUseRecordsItsTipInFirstPersonAndStreamsSmoke() {
		mc.player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(item("joint")));
		frame();
		// Holding the joint and rendering a frame, without using it, must leave no tip recorded.
		assertNull(BurnSmokeTracker.offset(mc.player.getId()), "held but not smoked: no tip");
		lightJoint();
		// Clearing the particles after lighting means only puffs from the loop below are counted.
		mc.level.particles.clear();
		// Each round renders and then ticks, so the tip recording and the smoke both get 20
		// rounds.
		for (int i = 0; i < 20; i++) {
			frame();
			mc.tick();
		}
		Vec3 tip = BurnSmokeTracker.offset(mc.player.getId());
		assertNotNull(tip);
		// The tip is an offset from the player's position; 1.62 is the standing eye height, and
		// the tip must be within 2.5 of it.
		assertTrue(tip.distanceTo(new Vec3(0, 1.62, 0)) < 2.5, "by the eyes");
		long puffs = mc.level.particles.stream().filter(p -> p.type() instanceof DustParticleOptions
				&& new Vec3(p.x(), p.y(), p.z()).distanceTo(mc.player.position().add(tip)) < 0.5).count();
		assertTrue(puffs >= 3, "a thin stream from the tip: " + puffs);
	}

	@Test
	void aSmokerSeenInThirdPersonRecordsTheTipInItsHand() {
		// The camera is put back to first person in finally, so a failed assertion does not leave
		// later tests in third person.
		mc.options.setCameraType(CameraType.THIRD_PERSON_BACK);
		try {
			lightJoint();
			mc.tick();
			frame();
			Vec3 tip = BurnSmokeTracker.offset(mc.player.getId());
			assertNotNull(tip);
			// In the hand means 0.3 < y < 2 and a horizontal distance under 1.5 from the player.
			assertTrue(tip.y > 0.3 && tip.y < 2 && tip.horizontalDistance() < 1.5, "in the hand: " + tip);
		} finally {
			mc.options.setCameraType(CameraType.FIRST_PERSON);
		}
	}
}
