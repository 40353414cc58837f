package dev.brileto.greatgreenexpansion.client;

import dev.brileto.greatgreenexpansion.block.entity.HookahBlockEntity;
import dev.brileto.greatgreenexpansion.client.renderer.HookahRenderer;
import dev.brileto.greatgreenexpansion.init.GreatGreenExpansionModBlockEntities;
import dev.brileto.greatgreenexpansion.init.GreatGreenExpansionModBlocks;
import dev.brileto.greatgreenexpansion.init.GreatGreenExpansionModDataComponents;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientLifecycleEvents;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderers;
import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;

/**
 * Client-only hookah wiring: registers the renderer, the dye tint for the second hookah style, and the
 * per-tick pull of the hose on the player holding it.
 */
@Environment(EnvType.CLIENT)
public final class HookahClient {
    private HookahClient() {
    }

    public static void init() {
        BlockEntityRenderers.register(GreatGreenExpansionModBlockEntities.HOOKAH, context -> new HookahRenderer());
        ClientLifecycleEvents.CLIENT_STARTED.register(
            client -> GreatGreenBlockColors.registerHookahDye(client, GreatGreenExpansionModBlocks.HOOKAH_STYLE2));
        ClientTickEvents.END_CLIENT_TICK.register(HookahClient::tick);
    }

    private static final double MAX_DRAG = 1.6;
    private static final double DRAG_CURVE = 1.5;

    private static void tick(Minecraft mc) {
        LocalPlayer player = mc.player;
        // Nothing is pulled while there is no player or the game is paused.
        if (player == null || mc.isPaused()) {
            return;
        }
        // Main hand first, then the off hand.
        BlockPos hookah = hosePos(player.getMainHandItem());
        if (hookah == null) {
            hookah = hosePos(player.getOffhandItem());
        }
        if (hookah == null) {
            return;
        }
        Vec3 mouth = HookahBlockEntity.anchor(hookah);
        Vec3 chest = HookahBlockEntity.chest(player);
        double dx = chest.x - mouth.x;
        double dz = chest.z - mouth.z;
        double horizontal = Math.sqrt(dx * dx + dz * dz);
        // No pull within two blocks of the anchor.
        if (horizontal <= 2.0) {
            return;
        }
        // horizontal is above 2 here, so these divisions never divide by zero; (nx, nz) is the
        // unit direction from the anchor to the chest.
        double nx = dx / horizontal;
        double nz = dz / horizontal;
        Vec3 v = player.getDeltaMovement();
        double outward = v.x * nx + v.z * nz;
        // Only movement heading away from the hookah is dragged.
        if (outward <= 0.0) {
            return;
        }
        // t runs 0..1: 0 at two blocks, 0.5 at 3.5 blocks, capped at 1 from five blocks.
        double t = Math.min(1.0, (horizontal - 2.0) / 3.0);
        // Drag grows with distance past two blocks and is at full strength from five blocks on.
        double drag = outward * MAX_DRAG * Math.pow(t, DRAG_CURVE);
        // Vertical motion is left untouched.
        player.setDeltaMovement(v.x - nx * drag, v.y, v.z - nz * drag);
    }

    /**
     * A small smoke puff rising off the hookah's coal, thinned or skipped according to the particles setting.
     */
    public static void coalSmoke(BlockPos pos, RandomSource random) {
        // One call in three makes no puff at all.
        if (random.nextInt(3) == 0) {
            return;
        }
        net.minecraft.server.level.ParticleStatus setting =
            Minecraft.getInstance().options.particles().get();
        // With DECREASED, only one in three of the remaining calls passes, about 2 in 9 overall.
        if (setting == net.minecraft.server.level.ParticleStatus.MINIMAL
            || (setting == net.minecraft.server.level.ParticleStatus.DECREASED && random.nextInt(3) != 0)) {
            return;
        }
        double x = pos.getX() + 0.5 + (random.nextDouble() - 0.5) * 0.12;
        double y = pos.getY() + 1.575;
        double z = pos.getZ() + 0.5 + (random.nextDouble() - 0.5) * 0.12;
        net.minecraft.client.particle.Particle p = Minecraft.getInstance().particleEngine.createParticle(
            net.minecraft.core.particles.ParticleTypes.SMOKE,
            x, y, z, 0, 0.012 + random.nextDouble() * 0.01, 0);
        if (p != null) {
            p.scale(0.7f);
        }
    }

    /** The hookah position a held hose is bound to, or null if the stack is not a hose. */
    private static BlockPos hosePos(ItemStack stack) {
        // Also null for a hose whose stack has no HOOKAH_POS component.
        return stack.getItem() instanceof dev.brileto.greatgreenexpansion.item.HookahTubePipeItem
            ? stack.get(GreatGreenExpansionModDataComponents.HOOKAH_POS) : null;
    }
}
