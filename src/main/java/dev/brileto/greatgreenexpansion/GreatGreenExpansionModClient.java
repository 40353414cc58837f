package dev.brileto.greatgreenexpansion;

import com.mojang.blaze3d.pipeline.RenderTarget;

import dev.brileto.greatgreenexpansion.block.entity.IndustrialGrinderBlockEntity;
import dev.brileto.greatgreenexpansion.client.BurnProgress;
import dev.brileto.greatgreenexpansion.client.EntitySoundStops;
import dev.brileto.greatgreenexpansion.client.FadedEyesLayer;
import dev.brileto.greatgreenexpansion.client.GrinderGrindSound;
import dev.brileto.greatgreenexpansion.client.GrowLightParticles;
import dev.brileto.greatgreenexpansion.client.HookahClient;
import dev.brileto.greatgreenexpansion.client.IndustrialGrinderSound;
import dev.brileto.greatgreenexpansion.client.InfiniyartDoubleJumpClient;
import dev.brileto.greatgreenexpansion.client.LacedDroolLayer;
import dev.brileto.greatgreenexpansion.client.MouthCosmetics;
import dev.brileto.greatgreenexpansion.client.SmokeRingParticle;
import dev.brileto.greatgreenexpansion.client.geekalotl.GeekalotlLeafLayer;
import dev.brileto.greatgreenexpansion.client.laced.LacedRunnerScare;
import dev.brileto.greatgreenexpansion.client.renderer.BrickPressRenderer;
import dev.brileto.greatgreenexpansion.client.renderer.IndustrialGrinderRenderer;
import dev.brileto.greatgreenexpansion.client.screen.GrinderKeefScreen;
import dev.brileto.greatgreenexpansion.init.GreatGreenExpansionModBlockEntities;
import dev.brileto.greatgreenexpansion.init.GreatGreenExpansionModBlocks;
import dev.brileto.greatgreenexpansion.init.GreatGreenExpansionModEntities;
import dev.brileto.greatgreenexpansion.init.GreatGreenExpansionModEntityRenderers;
import dev.brileto.greatgreenexpansion.init.GreatGreenExpansionModMenus;
import dev.brileto.greatgreenexpansion.init.GreatGreenExpansionModMobEffects;
import dev.brileto.greatgreenexpansion.init.GreatGreenExpansionModModels;
import dev.brileto.greatgreenexpansion.item.GrinderItem;
import dev.brileto.greatgreenexpansion.mixin.GameRendererAccessor;
import dev.brileto.greatgreenexpansion.mixin.PostChainAccessor;
import dev.brileto.greatgreenexpansion.potion.LacedMobEffect;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.rendering.v1.LivingEntityRenderLayerRegistrationCallback;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.LevelTargetBundle;
import net.minecraft.client.renderer.PostChain;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderers;
import net.minecraft.client.renderer.entity.AxolotlRenderer;
import net.minecraft.client.renderer.item.properties.numeric.RangeSelectItemModelProperties;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.Identifier;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.SoundType;

import org.jspecify.annotations.Nullable;

/** Client-only setup: renderers, particles, shaders and sounds. */
@Environment(EnvType.CLIENT)
public class GreatGreenExpansionModClient implements ClientModInitializer {
	@Override
	public void onInitializeClient() {
		GreatGreenExpansionModModels.clientLoad();
		GreatGreenExpansionModBlocks.clientLoad();
		GreatGreenExpansionModEntityRenderers.clientLoad();
		HookahClient.init();
		GreatGreenExpansionClientConfig.load();
		registerEffectShaders();
		GrowLightParticles.init();
		SmokeRingParticle.init();
		EntitySoundStops.init();
		InfiniyartDoubleJumpClient.init();
		geekalotl();
		fadedEyes();
		MouthCosmetics.init();
		// machine block entity rendering + its menu screen
		BlockEntityRenderers.register(
				GreatGreenExpansionModBlockEntities.BRICK_PRESS, BrickPressRenderer::new);
		BlockEntityRenderers.register(
				GreatGreenExpansionModBlockEntities.INDUSTRIAL_GRINDER,
				IndustrialGrinderRenderer::new);
		MenuScreens.register(
				GreatGreenExpansionModMenus.GRINDER_KEEF, GrinderKeefScreen::new);
		// client-side range-select property for burn progress
		burnProgress();
	}

	// registers the burn_progress range-select item model property
	private static void burnProgress() {
		RangeSelectItemModelProperties.ID_MAPPER.put(
				Identifier.fromNamespaceAndPath("great_green_expansion", "burn_progress"),
				BurnProgress.MAP_CODEC);
	}

	// adds faded's eye layer to every non-player mob, and laced's drool layer to every
	// non-player mob except the laceper
	private static void fadedEyes() {
		LivingEntityRenderLayerRegistrationCallback.EVENT.register(
				(entityType, renderer, helper, context) -> {
					if (entityType != EntityTypes.PLAYER) {
						helper.register(new FadedEyesLayer<>(renderer));
					}
					if (entityType != EntityTypes.PLAYER
							&& entityType != GreatGreenExpansionModEntities.LACEPER) {
						helper.register(new LacedDroolLayer<>(renderer));
					}
				});
	}

	// adds the geekalotl leaf layer to axolotl renderers
	private static void geekalotl() {
		LivingEntityRenderLayerRegistrationCallback.EVENT.register(
				(entityType, renderer, helper, context) -> {
					if (renderer instanceof AxolotlRenderer axolotl) {
						helper.register(new GeekalotlLeafLayer(axolotl, context));
					}
				});
	}

	/** Post-effect id used while laced's inverted phase is active. */
	private static final Identifier LACED_SHADER =
			Identifier.fromNamespaceAndPath("great_green_expansion", "laced");
	/** Faded post-effect ids per style, at strengths 10..100 in steps of 10.
	 *  HAZE scales the configured strength by 70-100% depending on the effect amplifier. */
	private static final Identifier[] FADED_HAZE = fadedIds("faded_haze_");
	private static final Identifier[] FADED_CLASSIC = fadedIds("faded_classic_");

	/**
	 * Builds ten ids where index i names strength (i + 1) * 10. For example, prefix "faded_haze_"
	 * gives faded_haze_10 at index 0 and faded_haze_100 at index 9.
	 */
	private static Identifier[] fadedIds(String prefix) {
		Identifier[] ids = new Identifier[10];
		for (int i = 0; i < 10; i++) {
			ids[i] = Identifier.fromNamespaceAndPath(
					"great_green_expansion", prefix + (i + 1) * 10);
		}
		return ids;
	}

	/**
	 * Both branches index with snapped strength / 10 - 1, so snapStrength must return a multiple
	 * of 10 from 10 to 100, or the lookup falls outside the ten-entry arrays.
	 */
	private static Identifier fadedShader(int strength, int amplifier) {
		if (GreatGreenExpansionClientConfig.fadedStyle
				== GreatGreenExpansionClientConfig.FadedStyle.CLASSIC) {
			return FADED_CLASSIC[GreatGreenExpansionClientConfig.snapStrength(strength) / 10 - 1];
		}
		// The amplifier is clamped to 0..3, so level is 0.7, 0.8, 0.9 or 1.0. For example,
		// strength 50 at amplifier 1 becomes round(50 * 0.8) = 40 before snapping.
		float level = 0.7f + 0.1f
				* Math.min(Math.max(amplifier, 0), 3);
		return FADED_HAZE[GreatGreenExpansionClientConfig.snapStrength(
				Math.round(strength * level)) / 10 - 1];
	}

	/** True while the local player is in laced's inverted phase. */
	public static volatile boolean lacedFogActive = false;

	/** Counts how often the inverted phase has started. */
	public static volatile int lacedFogCycle = 0;

	/** The post-effect shader to apply, or null for none. */
	public static volatile Identifier activeEffectShader = null;

	/** the shader whose persistent targets may still be allocated (null = none) */
	private static @Nullable Identifier historyHolder;

	private void registerEffectShaders() {
		ClientTickEvents.END_CLIENT_TICK.register(mc -> {
			boolean fog = mc.player != null
					&& mc.player.hasEffect(GreatGreenExpansionModMobEffects.LACED)
					&& LacedMobEffect.isInvertedPhase(mc.player);
			// Counts only the rising edge, so an inverted phase lasting many ticks adds one.
			if (fog && !lacedFogActive) {
				lacedFogCycle++; // the inverted phase just started
			}
			lacedFogActive = fog;

			// These sound ticks run before the game renderer check, so they keep running while it
			// is missing.
			LacedRunnerScare.tick(mc, fog);
			tickGrinderSounds(mc);
			tickIndustrialGrinderSounds(mc);

			// nothing more to do until the game renderer exists
			if (mc.gameRenderer == null) {
				// Returning here also skips the footsteps at the end and leaves activeEffectShader
				// and historyHolder unchanged.
				return;
			}
			// pick the post-effect shader for the player's current effects
			Identifier desired = null;
			if (mc.player != null) {
				if (fog) {
					desired = LACED_SHADER;
				} else if (GreatGreenExpansionClientConfig.fadedVisuals) {
					MobEffectInstance faded = mc.player.getEffect(GreatGreenExpansionModMobEffects.FADED);
					if (faded != null) {
						desired = fadedShader(GreatGreenExpansionClientConfig.fadedStrength, faded.getAmplifier());
					}
				}
			}
			// Published every tick; null when no effect applies, including when there is no
			// player.
			activeEffectShader = desired;
			// Apply it to the game renderer; a post effect the game set itself is left alone.
			GameRendererAccessor renderer = (GameRendererAccessor) mc.gameRenderer;
			if (desired != null) {
				renderer.great_green_expansion$setPostEffectId(desired);
				renderer.great_green_expansion$setEffectActive(true);
			} else if (historyHolder != null && historyHolder.equals(renderer.great_green_expansion$getPostEffectId())) {
				renderer.great_green_expansion$setPostEffectId(null);
			}
			// free the previous shader's persistent targets when the shader changes
			if (historyHolder != null && !historyHolder.equals(desired)) {
				freeHistory(mc, historyHolder);
				historyHolder = null;
			}
			// Only set when a shader is wanted. An unchanged desired keeps its targets across
			// ticks, and a null desired leaves the holder null after the free above.
			if (desired != null) {
				historyHolder = desired;
			}

			tickLacedFootsteps(mc, fog);
		});
	}

	/** Releases a shader's persistent targets through the post-chain accessor. */
	private static void freeHistory(Minecraft mc, Identifier id) {
		// When the manager returns no chain for the id, nothing is freed, and the caller still
		// clears historyHolder.
		PostChain chain = mc.getShaderManager()
				.getPostChain(id, LevelTargetBundle.MAIN_TARGETS);
		if (chain == null) {
			return;
		}
		Map<Identifier, RenderTarget> targets =
				((PostChainAccessor) chain).great_green_expansion$persistentTargets();
		// Buffers are destroyed before the map is cleared; clearing alone would drop the targets
		// without releasing them.
		targets.values().forEach(RenderTarget::destroyBuffers);
		targets.clear();
	}

	// phantom footsteps and block noises around the player during laced's inverted phase
	private static double footstepAngle = 0;
	private static int footstepCooldown = 0;
	private static int blockNoiseCooldown = 0;

	private static void tickLacedFootsteps(Minecraft mc, boolean fog) {
		// Pausing also freezes both cooldowns, since they only count down past this check.
		if (!fog || mc.player == null || mc.level == null || mc.isPaused()) {
			return;
		}
		RandomSource random = mc.level.getRandom();
		// The check sees the value before the decrement, so a cooldown of 2 fires on the third
		// tick and 4 on the fifth. Steps therefore come 3-5 ticks apart.
		if (footstepCooldown-- <= 0) {
			footstepCooldown = 2 + random.nextInt(3); // ~2-4 ticks until the next step
			// mostly drifting in a consistent direction (so it reads as something actually
			// walking), with an occasional sharp turn around the player
			footstepAngle += 0.35 + random.nextDouble() * 0.4;
			if (random.nextInt(12) == 0) {
				// About one step in twelve adds a turn of half to one and a half pi radians.
				footstepAngle += Math.PI * (0.5 + random.nextDouble());
			}
			// Steps land 2.5 to 7 blocks away, at the player's own height.
			double dist = 2.5 + random.nextDouble() * 4.5;
			double x = mc.player.getX() + Math.sin(footstepAngle) * dist;
			double z = mc.player.getZ() + Math.cos(footstepAngle) * dist;
			SoundEvent step = random.nextBoolean()
					? SoundType.GRASS.getStepSound() : SoundType.STONE.getStepSound();
			mc.level.playLocalSound(x, mc.player.getY(), z, step, SoundSource.AMBIENT,
					1.4f + random.nextFloat() * 0.4f, 0.85f + random.nextFloat() * 0.3f, false);
		}
		// Same post-decrement timing as the footsteps: 3-5 ticks between noises.
		if (blockNoiseCooldown-- <= 0) {
			blockNoiseCooldown = 2 + random.nextInt(3); // ~2-4 ticks until the next block noise
			SoundType type = random.nextBoolean() ? SoundType.STONE : SoundType.GRAVEL;
			SoundEvent noise = random.nextBoolean()
					? type.getPlaceSound() : type.getBreakSound();
			// a random spot 3-9 blocks around the player, up to one block above or below
			double angle = random.nextDouble() * Math.PI * 2.0;
			double dist = 3.0 + random.nextDouble() * 6.0;
			double x = mc.player.getX() + Math.sin(angle) * dist;
			// nextInt(3) - 1 yields -1, 0 or 1.
			double y = mc.player.getY() + random.nextInt(3) - 1;
			double z = mc.player.getZ() + Math.cos(angle) * dist;
			mc.level.playLocalSound(x, y, z, noise, SoundSource.AMBIENT,
					0.8f + random.nextFloat() * 0.3f, 0.8f + random.nextFloat() * 0.4f, false);
		}
	}

	// one grinding loop per player currently using a grinder, keyed by UUID
	private static final Map<UUID, GrinderGrindSound> GRIND_SOUNDS = new HashMap<>();

	private static void tickGrinderSounds(Minecraft mc) {
		if (mc.level == null) {
			// no level: drop the tracking so a rejoin can't inherit a dead instance
			GRIND_SOUNDS.clear();
			return;
		}
		SoundManager sounds = mc.getSoundManager();
		// Finished or no-longer-playing loops are pruned first, so a player still grinding gets a
		// fresh loop this same tick.
		GRIND_SOUNDS.values().removeIf(g -> g.isStopped() || !sounds.isActive(g));
		for (Player player : mc.level.players()) {
			// Keyed by UUID, so each player has at most one loop however many ticks they grind.
			if (GrinderItem.isGrinding(player) && !GRIND_SOUNDS.containsKey(player.getUUID())) {
				GrinderGrindSound loop = new GrinderGrindSound(player);
				GRIND_SOUNDS.put(player.getUUID(), loop);
				mc.getSoundManager().play(loop);
			}
		}
	}

	// one motor loop per running industrial grinder near the player, keyed by block pos
	private static final Map<BlockPos, IndustrialGrinderSound> MOTOR_SOUNDS = new HashMap<>();
	// the level the motor loops belong to; on level change they are forgotten
	private static ClientLevel motorSoundLevel;

	private static void tickIndustrialGrinderSounds(Minecraft mc) {
		// drop grinders from other levels or ones that were removed
		IndustrialGrinderBlockEntity.CLIENT_LOADED.removeIf(
				g -> g.getLevel() != mc.level || g.isRemoved());
		// Reference comparison, so any level switch, including to or from null, empties the map
		// before the null check below.
		if (mc.level != motorSoundLevel) {
			MOTOR_SOUNDS.clear();
			motorSoundLevel = mc.level;
		}
		if (mc.level == null || mc.player == null) {
			return;
		}
		SoundManager sounds = mc.getSoundManager();
		// stopped instances leave the map
		MOTOR_SOUNDS.values().removeIf(s -> s.isStopped() || !sounds.isActive(s));
		for (IndustrialGrinderBlockEntity grinder : IndustrialGrinderBlockEntity
				.CLIENT_LOADED) {
			BlockPos pos = grinder.getBlockPos();
			// Squared distance from the block centre is compared against 24 * 24 = 576, which
			// avoids a square root.
			if (MOTOR_SOUNDS.containsKey(pos)
					|| pos.distToCenterSqr(mc.player.position()) > 24.0 * 24.0) {
				continue; // already humming, or too far to bother
			}
			// start only where the block state says the grinder is running
			if (IndustrialGrinderSound.running(mc.level.getBlockState(pos))) {
				IndustrialGrinderSound motor = new IndustrialGrinderSound(pos);
				MOTOR_SOUNDS.put(pos, motor);
				sounds.play(motor);
			}
		}
	}
}
