package dev.brileto.greatgreenexpansion.client.laced;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FogType;
import net.minecraft.world.phys.Vec3;

import org.jspecify.annotations.Nullable;

/**
 * While the fog is active, occasionally spawns a client-side
 * {@link LacedRunner} on the ground ahead of the player, facing back toward
 * them. Only one runner exists at a time; it is removed when the fog ends.
 *
 * <p>Once a second, with no runner present, rolls {@link #CHANCE_PER_SECOND}.
 */
@Environment(EnvType.CLIENT)
public final class LacedRunnerScare {
    private LacedRunnerScare() {
    }

    /** Per-second spawn chance while the conditions hold. */
    private static final float CHANCE_PER_SECOND = 0.10f;
    /** Spawn distance range ahead of the player. */
    private static final double SPAWN_MIN = 21.0;
    private static final double SPAWN_MAX = 24.0;

    /**
     * The one live runner, or null when there is none.
     */
    private static @Nullable LacedRunner runner;
    private static int secondTimer = 0;

    public static void tick(Minecraft mc, boolean fogActive) {
        // Forget a runner that was removed elsewhere or belongs to another level, so that a new
        // one can spawn.
        if (runner != null && (runner.isRemoved() || runner.level() != mc.level)) {
            runner = null;
        }

        // Outside fog, or with no player or level, the runner is discarded and the one-second
        // count starts over.
        if (!fogActive || mc.player == null || mc.level == null) {
            clear();
            secondTimer = 0;
            return;
        }
        // While paused, the timer does not advance and the runner is kept.
        if (mc.isPaused()) {
            return;
        }

        // One roll per second (20 ticks), not per tick.
        secondTimer++;
        if (secondTimer < 20) {
            return;
        }
        secondTimer = 0;

        // The timer resets even while a runner exists. At 10% per roll, a new runner appears about
        // every ten seconds on average.
        if (runner != null) {
            return;
        }
        RandomSource rng = mc.level.getRandom();
        if (rng.nextFloat() >= CHANCE_PER_SECOND) {
            return;
        }
        spawn(mc, mc.player, rng);
    }

    private static void spawn(Minecraft mc, LocalPlayer player, RandomSource rng) {
        // No spawn for spectators or while the camera is inside fluid.
        if (player.isSpectator() || mc.gameRenderer.mainCamera().getFluidInCamera() != FogType.NONE) {
            return;
        }

        // Head forward, horizontal only.
        Vec3 look = player.getViewVector(1.0f);
        double hx = look.x;
        double hz = look.z;
        double hl = Math.sqrt(hx * hx + hz * hz);
        // When looking nearly straight up or down, the horizontal part of the view is short. In
        // that case the yaw alone gives the heading, so the division below stays stable.
        if (hl < 0.2) {
            Vec3 fallback = Vec3.directionFromRotation(0.0f, player.getYRot());
            hx = fallback.x;
            hz = fallback.z;
            hl = Math.sqrt(hx * hx + hz * hz);
        }
        hx /= hl;
        hz /= hl;

        // Straight ahead, between SPAWN_MIN and SPAWN_MAX blocks out.
        double dist = SPAWN_MIN + rng.nextDouble() * (SPAWN_MAX - SPAWN_MIN);
        double spawnX = player.getX() + hx * dist;
        double spawnZ = player.getZ() + hz * dist;

        // Searches up to 8 blocks below and above the player's height. With no ground, this roll
        // is simply lost.
        Double groundY = findGround(mc.level, spawnX, player.getY(), spawnZ, 8);
        if (groundY == null) {
            return;
        }

        LacedRunner entity = new LacedRunner(mc.level);
        // Face back toward the player.
        float yaw = (float) Math.toDegrees(Math.atan2(-hx, hz)) + 180.0f;
        entity.snapTo(spawnX, groundY, spawnZ, yaw, 0f);
        // Old and current body and head yaw are set equal, so the runner does not visibly swing
        // round on its first frame.
        entity.yBodyRotO = yaw;
        entity.yBodyRot = yaw;
        entity.yHeadRotO = yaw;
        entity.yHeadRot = yaw;
        mc.level.addEntity(entity);
        runner = entity;
    }

    public static void clear() {
        if (runner != null) {
            runner.discard();
            runner = null;
        }
    }

    /** Search outward from the given height, alternating down and up, for standable ground. */
    static @Nullable Double findGround(Level level, double x, double ref, double z, int range) {
        // An unloaded column yields null without reading any blocks.
        BlockPos base = BlockPos.containing(x, ref, z);
        if (!level.isLoaded(base)) {
            return null;
        }
        for (int i = 0; i <= range * 2; i++) {
            // With range 8, i runs 0..16, giving dy 0, -1, 1, …, -8, 8. Nearer heights come first,
            // and down wins a tie.
            int dy = ((i & 1) == 0) ? i / 2 : -((i + 1) / 2);  // 0, -1, 1, -2, 2 …
            BlockPos feet = base.above(dy);
            BlockPos floor = feet.below();
            BlockState floorState = level.getBlockState(floor);
            // Needs a sturdy top face underneath plus two collision-free blocks for feet and head.
            // Returns the feet block's Y.
            if (floorState.isFaceSturdy(level, floor, Direction.UP)
                    && level.getBlockState(feet).getCollisionShape(level, feet).isEmpty()
                    && level.getBlockState(feet.above()).getCollisionShape(level, feet.above()).isEmpty()) {
                return (double) feet.getY();
            }
        }
        return null;
    }
}
