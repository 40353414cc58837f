package dev.brileto.greatgreenexpansion.client;

import dev.brileto.greatgreenexpansion.item.InfiniyartDoubleJump;
import dev.brileto.greatgreenexpansion.network.InfiniyartDoubleJumpPayload;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.particles.ParticleTypes;

/**
 * Client side of the double jump: detects a fresh jump press in mid-air, performs the jump with smoke
 * puffs and tells the server.
 */
@Environment(EnvType.CLIENT)
public final class InfiniyartDoubleJumpClient {
    private InfiniyartDoubleJumpClient() {
    }

    /**
     * Whether the player was already airborne when the tick began, so the press that leaves the ground
     * does not count as the air jump.
     */
    private static boolean airborneAtStart;
    private static boolean jumpWasDown;
    private static boolean usedThisAir;

    public static void init() {
        // Recorded before the player moves this tick and read at the end of the tick. A jump that
        // leaves the ground this tick therefore sees false.
        ClientTickEvents.START_CLIENT_TICK.register(mc -> airborneAtStart = mc.player != null
            && !mc.player.onGround());
        ClientTickEvents.END_CLIENT_TICK.register(InfiniyartDoubleJumpClient::tick);
    }

    private static void tick(Minecraft mc) {
        LocalPlayer player = mc.player;
        if (player == null) {
            // Reset while there is no player, so no jump state carries into the next world.
            jumpWasDown = false;
            usedThisAir = false;
            return;
        }
        boolean down = player.input.keyPresses.jump();
        // Only a fresh press counts, not a held key.
        boolean pressed = down && !jumpWasDown;
        // Updated before the ground check returns. A key held down since leaving the ground never
        // counts as a fresh press in the air.
        jumpWasDown = down;

        // Ground, climbing or liquid resets the air jump.
        if (player.onGround() || player.onClimbable() || player.isInLiquid()) {
            // Landing, climbing or entering liquid allows the next air jump.
            usedThisAir = false;
            return;
        }
        // The jump is only done locally when the server can receive the payload, so client and
        // server stay in step.
        if (pressed
            && airborneAtStart
            && !usedThisAir
            && InfiniyartDoubleJump.canJumpNow(player)
            && ClientPlayNetworking.canSend(InfiniyartDoubleJumpPayload.TYPE)) {
            // Set before jumping, which allows one air jump per airborne stretch.
            usedThisAir = true;
            player.jumpFromGround();
            InfiniyartDoubleJump.puffs(player, player.getRandom(),
                (x, y, z, xd, yd, zd) -> player.level()
                    .addParticle(ParticleTypes.CAMPFIRE_COSY_SMOKE, x, y, z, xd, yd, zd));
            ClientPlayNetworking.send(InfiniyartDoubleJumpPayload.INSTANCE);
        }
    }
}
