/*
 * Checks the air jump that the Infiniyart buff grants. Before each test, the setting is turned on,
 * the buff is granted, and the players are put in the air with a fall distance of 5, so a reset to
 * 0 shows that the server accepted the jump. The first test presses the jump key through mc and
 * checks the upward velocity, the smoke puffs and the server-side reset, and also that only one
 * air jump is allowed per airborne stretch. The second test sends the payload directly and checks
 * the server's refusals for the cooldown, for being on the ground and for the setting being off.
 */
package dev.brileto.greatgreenexpansion.item;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.brileto.greatgreenexpansion.GreatGreenExpansionServerConfig;
import dev.brileto.greatgreenexpansion.ModTest;
import dev.brileto.greatgreenexpansion.init.GreatGreenExpansionModAttachments;
import dev.brileto.greatgreenexpansion.network.InfiniyartDoubleJumpPayload;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.world.entity.player.Input;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class DoubleJumpTest extends ModTest {
	@BeforeEach
	void airborneWithTheBuff() {
		GreatGreenExpansionServerConfig.allowInfiniyartDoubleJump = true;
		InfiniyartDoubleJump.grant(player);
		player.setOnGround(false);
		player.fallDistance = 5;
		mc.player.setOnGround(false);
	}

	private void jumpKey(boolean down) {
		// Only the fifth flag, jump, is set. mc then ticks once so the key state is read.
		mc.player.input.keyPresses = new Input(false, false, false, false, down, false, false);
		mc.tick();
	}

	private long puffs() {
		// Counts the campfire smoke particles that have been spawned in mc.level.
		return mc.level.particles.stream().filter(p -> p.type() == ParticleTypes.CAMPFIRE_COSY_SMOKE).count();
	}

	@Test
	void aFreshJumpPressInTheAirJumpsAndTellsTheServer() {
		assertTrue(InfiniyartDoubleJump.active(mc.player), "the buff reached the client");
		// The key is released before it is pressed, so the press counts as a new press.
		jumpKey(false);
		jumpKey(true);
		// An accepted air jump sets vertical speed to 0.42 and spawns six puffs.
		assertEquals(0.42, mc.player.getDeltaMovement().y, 1e-9);
		assertEquals(6, puffs());
		assertEquals(0, player.fallDistance, "the server reset the fall");

		// The fall distance is set to 5 again, so a second jump the server accepted would be
		// visible as a reset.
		player.fallDistance = 5;
		jumpKey(false);
		jumpKey(true);
		assertEquals(6, puffs(), "one air jump per airborne stretch");
		assertEquals(5, player.fallDistance);
		jumpKey(false);
		// Once on the ground, a new press is an ordinary jump and adds no puffs.
		mc.player.setOnGround(true);
		jumpKey(true);
		assertEquals(6, puffs(), "a jump from the ground is no air jump");
	}

	@Test
	void theServerChecksCooldownGroundAndTheSetting() {
		ClientPlayNetworking.send(InfiniyartDoubleJumpPayload.INSTANCE);
		assertEquals(0, player.fallDistance);
		player.fallDistance = 5;
		// Seven ticks after the first accepted payload, a second one is still refused because of
		// the cooldown.
		tick(7);
		ClientPlayNetworking.send(InfiniyartDoubleJumpPayload.INSTANCE);
		assertEquals(5, player.fallDistance, "within the cooldown");
		// One more tick passes before the next payload, so the refusal that follows is meant to
		// come from the ground check.
		tick(1);
		player.setOnGround(true);
		ClientPlayNetworking.send(InfiniyartDoubleJumpPayload.INSTANCE);
		assertEquals(5, player.fallDistance, "not airborne");
		player.setOnGround(false);
		GreatGreenExpansionServerConfig.allowInfiniyartDoubleJump = false;
		ClientPlayNetworking.send(InfiniyartDoubleJumpPayload.INSTANCE);
		assertEquals(5, player.fallDistance);
		// A payload that arrives while the setting is off is refused, and it also removes the buff
		// attachment.
		assertFalse(player.hasAttached(GreatGreenExpansionModAttachments.INFINIYART_DOUBLE_JUMP), "a payload while off clears the buff");
	}
}
