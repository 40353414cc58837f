/*
 * Shared helpers for smokable items: choosing a looping use sound per item type, stopping it for
 * nearby players, sending exhale, bubble, ring and gas particles, stacking mob effects and
 * spending worn stacks. The two area helpers pass each living entity that clears a distance test
 * to a caller's action, and the plume helper also applies a view cone. Both use nearestPoint for
 * the distance and the reaches raycast for blocking.
 */
package dev.brileto.greatgreenexpansion.item;

import dev.brileto.greatgreenexpansion.GreatGreenExpansionMod;
import dev.brileto.greatgreenexpansion.init.GreatGreenExpansionModDataComponents;
import dev.brileto.greatgreenexpansion.init.GreatGreenExpansionModParticles;
import dev.brileto.greatgreenexpansion.init.GreatGreenExpansionModSounds;
import dev.brileto.greatgreenexpansion.network.StopEntitySoundPayload;

import java.util.function.Consumer;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.protocol.game.ClientboundStopSoundPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.CollisionContext;

import org.jspecify.annotations.Nullable;

public final class SmokableUtil {
	/**
	 * lateReleaseTicks starts from this value and adds ping-based ticks; LATE_RELEASE_MAX_TICKS
	 * caps the sum.
	 */
	public static final int LATE_RELEASE_TICKS = 6;

	public static final int LATE_RELEASE_MAX_TICKS = 10;

	public static final int EXHALE_POOFS = 7;

	public static final double EXHALE_SPEED = 0.1;

	public static final int CANCEL_POOFS = 3;

	public static final int WATER_PIPE_EXHALE_POOFS = 10;

	public static final int WATER_PIPE_CANCEL_POOFS = 4;

	public static final int VAPE_EXHALE_POOFS = 9;

	public static final int BOOST_TICKS = 200;

	/**
	 * Cosine of 45 degrees: plume targets more than 45 degrees off the view vector are skipped.
	 */
	private static final double EXHALE_COS = 0.7071067811865476;

	private SmokableUtil() {
	}

	public static void cooldown(LivingEntity entity, ItemStack itemstack) {
		// Non-player entities get no cooldown.
		if (entity instanceof Player player)
			player.getCooldowns().addCooldown(itemstack, 20);
	}

	/**
	 * Only players within 48 blocks get a message. Clients able to receive StopEntitySoundPayload
	 * get an entity-bound stop. Others get the vanilla stop-sound packet for that sound id in
	 * PLAYERS, which is not tied to the entity. Each message is built once and reused for every
	 * recipient.
	 */
	public static void stopSound(Level world, LivingEntity entity, SoundEvent sound) {
		if (!(world instanceof ServerLevel serverWorld))
			return;

		StopEntitySoundPayload payload = null;
		ClientboundStopSoundPacket fallback = null;
		for (ServerPlayer player : serverWorld.players()) {
			if (player.distanceToSqr(entity) >= 48.0D * 48.0D)
				continue;
			if (ServerPlayNetworking.canSend(player, StopEntitySoundPayload.TYPE)) {
				if (payload == null)
					payload = new StopEntitySoundPayload(entity.getId(), sound.location());
				ServerPlayNetworking.send(player, payload);
			} else {
				if (fallback == null)
					fallback = new ClientboundStopSoundPacket(sound.location(), SoundSource.PLAYERS);
				player.connection.send(fallback);
			}
		}
	}

	/**
	 * isSmokable reads a null result as not smokable, so a new smokable item type must be listed
	 * here. Water pipes supply their own ripSound.
	 */
	public static @Nullable SoundEvent useLoopSound(Item item) {
		if (item instanceof JointItem || item instanceof InfusedJointItem || item instanceof BluntItem)
			return GreatGreenExpansionModSounds.JPULL;
		if (item instanceof YartyItem || item instanceof InfiniyartItem || item instanceof DispoItem)
			return GreatGreenExpansionModSounds.SUCTIONSFX;
		if (item instanceof WaterPipeItem pipe)
			return pipe.ripSound();
		if (item instanceof HookahTubePipeItem)
			return GreatGreenExpansionModSounds.HOOKAHRIP;
		return null;
	}

	/**
	 * Latency in milliseconds becomes ticks at 50 ms each. For example, 120 ms gives 6 + 2 = 8,
	 * and 300 ms gives 12, which is capped to 10.
	 */
	public static int lateReleaseTicks(LivingEntity entity) {
		int ticks = LATE_RELEASE_TICKS;
		if (entity instanceof ServerPlayer player)
			ticks += Math.max(0, player.connection.latency()) / 50;
		return Math.min(ticks, LATE_RELEASE_MAX_TICKS);
	}

	public static boolean isSmokable(Item item) {
		return useLoopSound(item) != null;
	}

	public static void exhale(ServerLevel level, LivingEntity living) {
		exhale(level, living, EXHALE_POOFS);
	}

	public static void exhale(ServerLevel level, LivingEntity living, int poofs) {
		mouthPoof(level, living, poofs, EXHALE_SPEED);
	}

	/**
	 * Count 0 makes sendParticles treat dx, dy, dz as a direction and the last argument as speed.
	 * Each poof therefore flies along the view vector jittered by up to ±0.25 per axis, starting
	 * half a block ahead of the eyes.
	 */
	public static void mouthPoof(ServerLevel level, LivingEntity living, int count, double speed) {
		final double spread = 0.5;
		Vec3 look = living.getViewVector(1.0F);
		Vec3 mouth = living.getEyePosition(1.0F).add(look.scale(0.5));
		RandomSource random = level.getRandom();
		for (int i = 0; i < count; i++) {
			Vec3 dir = look
					.add((random.nextDouble() - 0.5) * spread, (random.nextDouble() - 0.5) * spread, (random.nextDouble() - 0.5) * spread)
					.normalize();
			level.sendParticles(ParticleTypes.POOF, mouth.x + (random.nextDouble() - 0.5) * 0.12,
					mouth.y + (random.nextDouble() - 0.5) * 0.12, mouth.z + (random.nextDouble() - 0.5) * 0.12, 0, dir.x, dir.y, dir.z,
					speed);
		}
	}

	public static void waterBubbles(ServerLevel level, double x, double y, double z, double radiusPx, int count) {
		RandomSource random = level.getRandom();
		for (int i = 0; i < count; i++) {
			// radiusPx is in sixteenths of a block. The square root spreads bubbles evenly over
			// the disc's area instead of bunching them at the centre.
			double distance = (radiusPx / 16.0) * Math.sqrt(random.nextDouble());
			double angle = random.nextDouble() * Math.PI * 2.0;
			level.sendParticles(ParticleTypes.BUBBLE_POP, x + distance * Math.cos(angle), y, z + distance * Math.sin(angle), 1, 0.0, 0.0, 0.0, 0.0);
		}
	}

	/**
	 * Count 0 makes the look vector the ring's direction of travel.
	 */
	public static void smokeRing(ServerLevel level, LivingEntity living) {
		Vec3 look = living.getViewVector(1.0F);
		Vec3 mouth = living.getEyePosition(1.0F).add(look.scale(0.5));
		level.sendParticles(GreatGreenExpansionModParticles.SMOKE_RING, mouth.x, mouth.y, mouth.z, 0, look.x, look.y,
				look.z, 1.0);
	}

	public static int boostTicks(ItemStack stack) {
		if (stack == null)
			return 0;
		// Any positive boost yields the flat BOOST_TICKS, whatever its size.
		return stack.getOrDefault(GreatGreenExpansionModDataComponents.POTENCY_BOOST, 0) > 0 ? BOOST_TICKS : 0;
	}

	/**
	 * Existing time carries over only at a matching amplifier: 300 ticks left plus a new 700 gives
	 * 1000. Otherwise the new instance holds just duration, and addEffect decides the merge.
	 */
	public static void addStacking(LivingEntity living, Holder<MobEffect> effect, int duration, int amplifier,
			boolean particles, boolean icon) {
		MobEffectInstance current = living.getEffect(effect);
		int total = duration
				+ ((current != null && current.getAmplifier() == amplifier) ? current.getDuration() : 0);
		living.addEffect(new MobEffectInstance(effect, total, amplifier, false, particles, icon));
	}

	/**
	 * Targets are measured from the eyes to the nearest point of their own box, so a large entity
	 * counts once any part is within radius. The user itself is excluded.
	 */
	public static void forEachInExhalePlume(ServerLevel level, LivingEntity living, double radius,
			Consumer<LivingEntity> action) {
		Vec3 mouth = living.getEyePosition(1.0F);
		Vec3 look = living.getViewVector(1.0F);

		for (LivingEntity nearby : level.getEntitiesOfClass(LivingEntity.class,
				living.getBoundingBox().inflate(radius))) {
			if (nearby == living)
				continue;

			Vec3 closest = nearestPoint(mouth, nearby.getBoundingBox());
			Vec3 delta = closest.subtract(mouth);
			double dist = delta.length();

			if (dist > radius)
				continue;

			// A point-blank target (mouth already inside its box) counts as facing the
			// exhale with nothing in the way.
			if (dist >= 0.0001) {
				if (look.dot(delta.scale(1.0 / dist)) < EXHALE_COS)
					continue;
				if (!reaches(level, mouth, closest, CollisionContext.of(living)))
					continue;
			}

			action.accept(nearby);
		}
	}

	private static Vec3 nearestPoint(Vec3 from, AABB box) {
		return new Vec3(Mth.clamp(from.x, box.minX, box.maxX), Mth.clamp(from.y, box.minY, box.maxY),
				Mth.clamp(from.z, box.minZ, box.maxZ));
	}

	private static boolean reaches(ServerLevel level, Vec3 from, Vec3 to, CollisionContext shape) {
		Vec3 delta = to.subtract(from);
		double dist = delta.length();
		if (dist < 0.0001)
			return true;
		// Stopping 0.02 short keeps a point flush on a block face from counting as a hit. Fluids
		// never block.
		Vec3 end = from.add(delta.scale((dist - 0.02) / dist));
		return level.clip(new ClipContext(from, end, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, shape))
				.getType() == HitResult.Type.MISS;
	}

	/**
	 * Unlike the plume, no entity is excluded and there is no view cone. Tests run from half a
	 * block above centre.
	 */
	public static void forEachInGasBurst(ServerLevel level, Vec3 centre, double radius, Consumer<LivingEntity> action) {
		Vec3 origin = centre.add(0, 0.5, 0);
		for (LivingEntity nearby : level.getEntitiesOfClass(LivingEntity.class,
				new AABB(centre, centre).inflate(radius))) {
			Vec3 closest = nearestPoint(origin, nearby.getBoundingBox());
			if (closest.distanceTo(origin) > radius)
				continue;
			if (!reaches(level, origin, closest, CollisionContext.empty()))
				continue;
			action.accept(nearby);
		}
	}

	public static void secondhandFaded(ServerLevel level, LivingEntity living, Holder<MobEffect> faded, int duration,
			double radius) {
		// Uses plain addEffect, so bystanders get no stacking.
		forEachInExhalePlume(level, living, radius,
				nearby -> nearby.addEffect(new MobEffectInstance(faded, duration, 0, false, true, true)));
	}

	public static void spendOrReplace(ServerLevel level, LivingEntity living, ItemStack itemstack,
			ItemStack replacement) {
		if (living.hasInfiniteMaterials())
			return;
		// Swaps instead of breaking once one more damage would reach the maximum: damage 4 of max
		// 5 gives 5 >= 5.
		if (itemstack.getDamageValue() + 1 >= itemstack.getMaxDamage()) {
			InteractionHand hand = handHolding(living, itemstack);
			if (replacement != null && !replacement.isEmpty()) {
				living.setItemInHand(hand, replacement);
			} else {
				// Zeroing the count empties every other reference to this same stack.
				itemstack.setCount(0);
				living.setItemInHand(hand, ItemStack.EMPTY);
			}
			if (living instanceof Player player)
				player.getInventory().setChanged();
		} else {
			itemstack.hurtAndBreak(1, level, null, consumed -> {
			});
		}
	}

	/**
	 * Matches by reference. If neither the used hand nor the off hand holds the stack, the main
	 * hand is assumed.
	 */
	private static InteractionHand handHolding(LivingEntity living, ItemStack itemstack) {
		InteractionHand used = living.getUsedItemHand();
		if (living.getItemInHand(used) == itemstack)
			return used;
		if (living.getItemInHand(InteractionHand.OFF_HAND) == itemstack)
			return InteractionHand.OFF_HAND;
		return InteractionHand.MAIN_HAND;
	}

	public static void gasPop(ServerLevel level, double x, double y, double z) {
		level.playSound(null, BlockPos.containing(x, y, z), SoundEvents.GENERIC_EXPLODE.value(), SoundSource.HOSTILE, 1,
				1);
		level.sendParticles(ParticleTypes.CAMPFIRE_COSY_SMOKE, x, y + 1.0, z, 30, 0.8, 0.6, 0.8, 0.01);
		// Eight follow-up smoke waves are queued at delays 10 through 80.
		for (int wave = 1; wave <= 8; wave++) {
			int delay = wave * 10;
			GreatGreenExpansionMod.queueServerWork(delay, () -> {
				level.sendParticles(ParticleTypes.CAMPFIRE_COSY_SMOKE, x, y + 0.8, z, 6, 1.2, 0.5, 1.2, 0.005);
				level.sendParticles(ParticleTypes.CAMPFIRE_COSY_SMOKE, x, y + 0.1, z, 5, 1.0, 0.05, 1.0, 0.0);
			});
		}
	}
}
