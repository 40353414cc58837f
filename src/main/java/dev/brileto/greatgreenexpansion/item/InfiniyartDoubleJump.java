package dev.brileto.greatgreenexpansion.item;

import dev.brileto.greatgreenexpansion.GreatGreenExpansionServerConfig;
import dev.brileto.greatgreenexpansion.init.GreatGreenExpansionModAttachments;
import dev.brileto.greatgreenexpansion.network.InfiniyartDoubleJumpPayload;

import java.util.Map;
import java.util.WeakHashMap;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.player.Player;

/** Timed double-jump buff, stored as an attachment holding the game time it ends.
 *  Controlled by {@code allowInfiniyartDoubleJump}. The client sends a payload for each air jump; the server
 *  checks eligibility and a short cooldown, resets fall distance and shows smoke puffs to the other players. */
public final class InfiniyartDoubleJump {
    /**
     * 7200 ticks is six minutes at the normal 20 ticks per second.
     */
    public static final int DURATION_TICKS = 7200;
    /**
     * A jump payload that arrives fewer than 8 ticks after the last accepted one is dropped. With
     * the last jump at tick 100, tick 107 is rejected and tick 108 is accepted.
     */
    private static final int MIN_TICKS_BETWEEN = 8;
    /** Sink for puff particle emission — one call per particle with its position and velocity. */
    @FunctionalInterface public interface PuffSink { void puff(double x, double y, double z, double xd, double yd, double zd); }
    private InfiniyartDoubleJump() {}
    /** Game time of each player's last accepted jump, used for the cooldown. */
    private static final Map<ServerPlayer, Long> LAST_JUMP = new WeakHashMap<>();
    /** Grants (or refreshes) the buff. No-ops if the server config has the feature disabled. */
    public static void grant(ServerPlayer player) {
        if (!GreatGreenExpansionServerConfig.allowInfiniyartDoubleJump) return;
        // This overwrites the end time rather than adding to it, so granting again restarts a full
        // 7200 ticks from now.
        player.setAttached(GreatGreenExpansionModAttachments.INFINIYART_DOUBLE_JUMP, player.level().getGameTime() + DURATION_TICKS);
    }
    /** Whether the buff is currently active (not expired). */
    public static boolean active(Player player) {
        Long until = player.getAttached(GreatGreenExpansionModAttachments.INFINIYART_DOUBLE_JUMP);
        // With no attachment the buff is off. It also counts as ended on the tick where game time
        // equals the stored value.
        return until != null && player.level().getGameTime() < until;
    }
    /** Whether the player is eligible to jump right now: buff active, airborne, and not flying, gliding, riding, swimming, climbing or sleeping. */
    public static boolean canJumpNow(Player player) {
        // Players who may fly are excluded even while not flying. The attachment lookup runs last,
        // so the cheaper state checks can short-circuit it.
        return !player.onGround() && !player.isSpectator() && !player.getAbilities().flying && !player.getAbilities().mayfly && !player.isFallFlying() && !player.isPassenger() && !player.isInLiquid() && !player.onClimbable() && !player.isSleeping() && active(player);
    }
    /** Emits the jump's puffs into the given sink: a ring of six around the feet, roughly 60° apart, drifting outward and slightly downward. */
    public static void puffs(Player player, RandomSource random, PuffSink sink) {
        double x = player.getX(), y = player.getY() + 0.05, z = player.getZ();
        double start = random.nextDouble() * Math.PI * 2.0;
        for (int i = 0; i < 6; i++) {
            // The ring starts at a random angle, and each puff is jittered by up to ±0.25 rad.
            // Outward speed falls between 0.03 and 0.055.
            double angle = start + i * (Math.PI / 3.0) + (random.nextDouble() - 0.5) * 0.5;
            double speed = 0.03 + random.nextDouble() * 0.025;
            sink.puff(x + Math.cos(angle) * 0.15, y, z + Math.sin(angle) * 0.15, Math.cos(angle) * speed, -0.01, Math.sin(angle) * speed);
        }
    }
    /** Wires the server-bound jump packet, and removes the buff from joining players when the config has it disabled. */
    public static void register() {
        PayloadTypeRegistry.serverboundPlay().register(InfiniyartDoubleJumpPayload.TYPE, InfiniyartDoubleJumpPayload.CODEC);
        ServerPlayNetworking.registerGlobalReceiver(InfiniyartDoubleJumpPayload.TYPE,
            (payload, context) -> onJump(context.player()));
        // Strip a leftover buff on join if the feature is turned off.
        ServerPlayConnectionEvents.JOIN.register((handler, sender, server) -> {
            if (!GreatGreenExpansionServerConfig.allowInfiniyartDoubleJump && handler.player.hasAttached(GreatGreenExpansionModAttachments.INFINIYART_DOUBLE_JUMP)) {
                handler.player.removeAttached(GreatGreenExpansionModAttachments.INFINIYART_DOUBLE_JUMP);
            }
        });
    }
    private static void onJump(ServerPlayer player) {
        if (!GreatGreenExpansionServerConfig.allowInfiniyartDoubleJump) {
            // While the feature is off, a jump payload also clears any leftover buff.
            if (player.hasAttached(GreatGreenExpansionModAttachments.INFINIYART_DOUBLE_JUMP)) player.removeAttached(GreatGreenExpansionModAttachments.INFINIYART_DOUBLE_JUMP);
            return;
        }
        if (!canJumpNow(player)) return;
        ServerLevel level = player.level();
        long now = level.getGameTime();
        Long last = LAST_JUMP.get(player);
        // Only accepted jumps update LAST_JUMP, so rejected payloads never extend the cooldown.
        if (last != null && now - last < MIN_TICKS_BETWEEN) return;
        LAST_JUMP.put(player, now);
        // Resetting fall distance keeps the fall before the air jump from counting toward landing
        // damage.
        player.resetFallDistance();
        // Puffs go to every player except the jumper.
        puffs(player, level.getRandom(), (x, y, z, xd, yd, zd) -> {
            for (ServerPlayer other : level.players()) {
                if (other == player) continue;
                // With a count of 0, the xd/yd/zd values act as the particle's motion scaled by
                // 1.0 rather than as a spread.
                level.sendParticles(other, ParticleTypes.CAMPFIRE_COSY_SMOKE, false, false, x, y, z, 0, xd, yd, zd, 1.0);
            }
        });
    }
}
