/*
 * Drives the laced and faded screen effects by putting effects on the client player and ticking.
 * It then reads the chosen post effect, the fog end from a fresh FogRenderer, the sounds played
 * and the client level's entities. The faded test changes static config fields and restores them
 * in finally. runner() builds the scene for both runner tests and returns the first LacedRunner it
 * sees; each test then ticks until that runner is removed.
 */
package dev.brileto.greatgreenexpansion.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.brileto.greatgreenexpansion.GreatGreenExpansionClientConfig;
import dev.brileto.greatgreenexpansion.GreatGreenExpansionClientConfig.FadedStyle;
import dev.brileto.greatgreenexpansion.ModTest;
import dev.brileto.greatgreenexpansion.client.laced.LacedRunner;
import dev.brileto.greatgreenexpansion.init.GreatGreenExpansionModMobEffects;
import dev.brileto.greatgreenexpansion.mixin.PostChainAccessor;

import com.mojang.blaze3d.pipeline.RenderTarget;

import net.minecraft.client.renderer.LevelTargetBundle;
import net.minecraft.client.renderer.fog.FogRenderer;
import net.minecraft.client.resources.sounds.AbstractSoundInstance;
import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.Test;

/** C3: the laced and faded screen effects, as the client tick picks and applies them. */
class ScreenEffectsTest extends ModTest {
	/**
	 * Sets up fog with a new FogRenderer over the current camera and level and returns its
	 * environmental end, which reads 192 with no effect and 20 in laced fog.
	 */
	private float fogEnd() {
		return new FogRenderer().setupFog(mc.gameRenderer.mainCamera(), 12, mc.getDeltaTracker(), 0, mc.level).environmentalEnd;
	}

	@Test
	void lacedInvertedPhaseGetsPostEffectFogAndPhantomNoises() {
		// One tick first, so the 192 baseline comes from a ticked client with no effect on.
		tick(1);
		assertEquals(192, fogEnd());
		mc.player.addEffect(new MobEffectInstance(GreatGreenExpansionModMobEffects.LACED, 300));
		tick(10);
		assertEquals(id("laced"), mc.gameRenderer.currentPostEffect());
		assertEquals(20, fogEnd());
		// At least four ambient-source sounds must have played in those ten ticks.
		assertTrue(mc.getSoundManager().played.stream().filter(s -> ((AbstractSoundInstance) s).getSource() == SoundSource.AMBIENT).count() >= 4);
		// the effect ends: the post effect and the fog go
		mc.player.removeEffect(GreatGreenExpansionModMobEffects.LACED);
		tick(1);
		assertNull(mc.gameRenderer.currentPostEffect());
		assertEquals(192, fogEnd());
	}

	@Test
	void fadedPicksTheConfiguredStyleAndStrength() {
		// Style and strength are saved so the finally block can put them back; fadedVisuals is
		// simply reset to true.
		FadedStyle style = GreatGreenExpansionClientConfig.fadedStyle;
		int strength = GreatGreenExpansionClientConfig.fadedStrength;
		try {
			// Amplifier 1 is what scales the haze strength; 600 ticks outlasts the three single
			// ticks below.
			mc.player.addEffect(new MobEffectInstance(GreatGreenExpansionModMobEffects.FADED, 600, 1));
			GreatGreenExpansionClientConfig.fadedStrength = 50;
			GreatGreenExpansionClientConfig.fadedStyle = FadedStyle.HAZE;
			tick(1);
			// haze scales 50 by 0.8 at amplifier 1
			assertEquals(id("faded_haze_40"), mc.gameRenderer.currentPostEffect());
			// A 1x1 target is planted as the haze chain's persistent history target, so the next
			// switch can be seen to free it.
			RenderTarget history = new RenderTarget(1, 1);
			((PostChainAccessor) mc.getShaderManager().getPostChain(id("faded_haze_40"), LevelTargetBundle.MAIN_TARGETS))
					.great_green_expansion$persistentTargets().put(id("history"), history);
			GreatGreenExpansionClientConfig.fadedStyle = FadedStyle.CLASSIC;
			tick(1);
			// CLASSIC at amplifier 1 keeps the configured 50 unscaled, unlike HAZE.
			assertEquals(id("faded_classic_50"), mc.gameRenderer.currentPostEffect());
			assertFalse(history.allocated, "the previous effect's persistent targets are freed");
			// Turning visuals off clears the post effect even though faded is still on.
			GreatGreenExpansionClientConfig.fadedVisuals = false;
			tick(1);
			assertNull(mc.gameRenderer.currentPostEffect());
		} finally {
			GreatGreenExpansionClientConfig.fadedStyle = style;
			GreatGreenExpansionClientConfig.fadedStrength = strength;
			GreatGreenExpansionClientConfig.fadedVisuals = true;
		}
	}

	/** Ticks the client in laced fog until a runner spawns ahead of the player, over a floor. */
	private LacedRunner runner() {
		mc.player.snapTo(0.5, 64, 0.5, 0, 0);
		// A glowstone strip at y 63 from z -2 to 29 gives a runner ground to stand on ahead of the
		// player in +z.
		for (int z = -2; z < 30; z++) mc.level.setBlock(new BlockPos(0, 63, z), Blocks.GLOWSTONE.defaultBlockState(), 3);
		mc.player.addEffect(new MobEffectInstance(GreatGreenExpansionModMobEffects.LACED, 300));
		// Gives up after 2400 ticks; after each tick the client level's entities are scanned for
		// the first runner.
		for (int i = 0; i < 2400; i++) {
			mc.tick();
			LacedRunner runner = (LacedRunner) mc.level.entities.stream().filter(e -> e instanceof LacedRunner).findFirst().orElse(null);
			if (runner != null) return runner;
		}
		throw new AssertionError("no runner spawned");
	}

	@Test
	void lacedRunnerSpawnsAheadRunsAtThePlayerAndVanishes() {
		LacedRunner runner = runner();
		assertTrue(runner.getZ() > 20, "spawned over 20 blocks ahead");
		double start = runner.getZ();
		// Clearing the played list keeps earlier sounds out of the stomp check below.
		mc.getSoundManager().played.clear();
		mc.tick();
		double at = runner.getZ();
		// One tick after spawning it must be more than a block closer, and a sound must have
		// played at its new z, within 0.01.
		assertTrue(at < start - 1, "it runs at the player");
		assertTrue(mc.getSoundManager().played.stream().anyMatch(s -> Math.abs(((AbstractSoundInstance) s).getZ() - at) < 0.01), "stomps where it runs");
		// Twenty more ticks bring it up to the player, where it must be removed.
		for (int i = 0; i < 20; i++) mc.tick();
		assertTrue(runner.isRemoved(), "vanishes when close");
	}

	@Test
	void aRunnerThatNeverCatchesUpGivesUpAfterThreeSeconds() {
		LacedRunner runner = runner();
		// Each tick the player steps back 1.3 blocks in -z, so the runner never reaches them; it
		// must live through ticks 1 to 60, three seconds at 20 ticks a second, and be gone by tick
		// 62.
		for (int i = 1; i <= 62 && !runner.isRemoved(); i++) {
			mc.player.snapTo(0.5, 64, mc.player.getZ() - 1.3, 0, 0);
			mc.tick();
			assertTrue(i > 60 || !runner.isRemoved(), "chases for three seconds");
		}
		assertTrue(runner.isRemoved());
	}
}
