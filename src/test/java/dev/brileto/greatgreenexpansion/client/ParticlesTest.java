/*
 * Checks the mod's client particles by placing blocks or adding particles and then ticking the
 * client. spawned reads the record of particle requests made to the client level, while the
 * smoke-ring and hookah checks read the particle engine's live list. The grow-light config, the
 * server's grow-light payload and the particle setting outlive a test, so every test that changes
 * them puts them back in a finally block.
 */
package dev.brileto.greatgreenexpansion.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.brileto.greatgreenexpansion.GreatGreenExpansionClientConfig;
import dev.brileto.greatgreenexpansion.GreatGreenExpansionClientConfig.GrowLightParticleMode;
import dev.brileto.greatgreenexpansion.ModTest;
import dev.brileto.greatgreenexpansion.block.GrowLightBlock;
import dev.brileto.greatgreenexpansion.block.HookahBlock;
import dev.brileto.greatgreenexpansion.block.HookahCoal;
import dev.brileto.greatgreenexpansion.init.GreatGreenExpansionModParticles;
import dev.brileto.greatgreenexpansion.network.GrowLightParticlesPayload;

import java.util.Set;
import java.util.stream.Collectors;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.client.particle.Particle;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.server.level.ParticleStatus;

import org.junit.jupiter.api.Test;

/** C8: grow-light motes by mode, smoke rings and the hookah's coal smoke, through the client's animate ticks and particle engine. */
class ParticlesTest extends ModTest {
	/**
	 * The player is put at (0.5, 64, 0.5), so this block sits one block up and 2.5 blocks ahead in
	 * +z; smoke() measures heights from this y.
	 */
	private final BlockPos pos = new BlockPos(0, 65, 3);

	/**
	 * Empties the level's request record first, so only this run's requests count, then returns
	 * the distinct types; how many and where are dropped.
	 */
	private Set<ParticleOptions> spawned(int ticks) {
		mc.level.particles.clear();
		for (int i = 0; i < ticks; i++) mc.tick();
		return mc.level.particles.stream().map(p -> p.type()).collect(Collectors.toSet());
	}

	@Test
	void growLightMotesTakeTheModesLookWhenVariedAndObeyTheServer() {
		mc.player.snapTo(0.5, 64, 0.5, 0, 0);
		// Mode 2 is checked first with the config at its NORMAL default.
		mc.level.setBlock(pos, block("grow_light").defaultBlockState().setValue(GrowLightBlock.MODE, 2), 3);
		try {
			assertEquals(Set.of(GreatGreenExpansionModParticles.GROW_LIGHT), spawned(60));
			assertTrue(mc.particleEngine.particles.stream().anyMatch(p -> p instanceof GrowLightParticle));
			// VARIED replaces the mode-2 mote with the warm one rather than adding it, since the
			// set must hold exactly one type.
			GreatGreenExpansionClientConfig.growLightParticles = GrowLightParticleMode.VARIED;
			assertEquals(Set.of(GreatGreenExpansionModParticles.GROW_LIGHT_WARM), spawned(60));
			// Once the server payload turns motes off, none are requested whatever the config
			// says.
			ServerPlayNetworking.send(player, new GrowLightParticlesPayload(false));
			assertEquals(Set.of(), spawned(60));
		} finally {
			GreatGreenExpansionClientConfig.growLightParticles = GrowLightParticleMode.NORMAL;
			ServerPlayNetworking.send(player, new GrowLightParticlesPayload(true));
		}
	}

	@Test
	void smokeRingsDriftAlongTheirDirectionUnlessParticlesAreMinimal() {
		mc.level.addParticle(GreatGreenExpansionModParticles.SMOKE_RING, 0.5, 65, 0.5, 1, 0, 0);
		// The newest entry in the engine's list is taken as the ring just added.
		Particle ring = mc.particleEngine.particles.get(mc.particleEngine.particles.size() - 1);
		assertTrue(ring instanceof SmokeRingParticle);
		for (int i = 0; i < 10; i++) mc.tick();
		// Started at x 0.5 with x speed 1, the ring's box must start past x 1.2 after 10 ticks.
		assertTrue(ring.getBoundingBox().minX > 1.2, "drifts along +x");
		mc.options.particles().set(ParticleStatus.MINIMAL);
		try {
			// The count must not change, so under MINIMAL the ring is dropped when it is added,
			// not later.
			int before = mc.particleEngine.particles.size();
			mc.level.addParticle(GreatGreenExpansionModParticles.SMOKE_RING, 0.5, 65, 0.5, 1, 0, 0);
			assertEquals(before, mc.particleEngine.particles.size());
		} finally {
			mc.options.particles().set(ParticleStatus.ALL);
		}
	}

	@Test
	void aLitHookahSmokesAtItsCoal() {
		mc.player.snapTo(0.5, 64, 0.5, 0, 0);
		mc.level.setBlock(pos, block("hookah").defaultBlockState(), 3);
		assertEquals(0, smoke(), "no smoke without lit coal");
		mc.level.setBlock(pos, block("hookah").defaultBlockState().setValue(HookahBlock.COAL, HookahCoal.LIT), 3);
		assertTrue(smoke() > 0);
		mc.options.particles().set(ParticleStatus.MINIMAL);
		try {
			assertEquals(0, smoke());
		} finally {
			mc.options.particles().set(ParticleStatus.ALL);
		}
	}

	/** Smoke puffs made over 20 ticks, rising from the hookah's top. */
	private long smoke() {
		mc.particleEngine.particles.clear();
		for (int i = 0; i < 20; i++) mc.tick();
		// Counts puffs whose box bottom lies within 0.5 of y 65 + 1.575 = 66.575, that is between
		// 66.075 and 67.075; the engine list was cleared first, so only these 20 ticks count.
		return mc.particleEngine.particles.stream().filter(p -> Math.abs(p.getBoundingBox().minY - (pos.getY() + 1.575)) < 0.5).count();
	}
}
