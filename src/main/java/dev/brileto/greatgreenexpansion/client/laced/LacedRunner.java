package dev.brileto.greatgreenexpansion.client.laced;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.ClientMannequin;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.ClientAsset;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.PlayerModelType;
import net.minecraft.world.entity.player.PlayerSkin;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

import org.jspecify.annotations.Nullable;

/** The Laced Runner — a client-only player-shaped mannequin that runs straight at the local
 * player and vanishes when it gets close, with step sounds by the block underfoot. */
@Environment(EnvType.CLIENT)
public class LacedRunner extends ClientMannequin {

    /** Wide Steve — the classic silhouette. */
    private static final PlayerSkin STEVE = new PlayerSkin(
            new ClientAsset.ResourceTexture(Identifier.withDefaultNamespace("entity/player/wide/steve")),
            null, null, PlayerModelType.WIDE, true);

    /** Horizontal distance moved per tick. */
    static final double SPEED = 1.3;
    /** Standoff distance the runner never steps past. */
    private static final double VANISH_DISTANCE = 1.1;
    /** Max chase ticks before the runner is discarded. */
    private static final int MAX_LIFETIME = 60;

    /**
     * Ids count down from here through a fixed band of 65,536 values, shared by all runners
     * because the counter is static.
     */
    private static int nextId = -1195835392;

    public LacedRunner(Level level) {
        super(level, Minecraft.getInstance().playerSkinRenderCache());
        // The id is set before the scare adds the entity to the level.
        setId(nextId--);
        if (nextId < -1195900927) {
            nextId = -1195835392; // wrap — ids are synthetic client-side
        }
    }

    @Override
    public void tick() {
        Minecraft mc = Minecraft.getInstance();
        LocalPlayer player = mc.player;
        // Runners are discarded with no player, once the player is in another level, or past
        // MAX_LIFETIME.
        if (player == null || player.level() != level() || tickCount > MAX_LIFETIME) {
            discard();
            return;
        }

        // Last tick's rotations are saved before setting new ones, so rendering interpolates
        // instead of snapping.
        yBodyRotO = yBodyRot;
        yHeadRotO = yHeadRot;

        Vec3 from = position();
        double toPlayerX = player.getX() - from.x;
        double toPlayerZ = player.getZ() - from.z;
        double horizontal = Math.sqrt(toPlayerX * toPlayerX + toPlayerZ * toPlayerZ);
        // The threshold is 1.1 + 0.65 = 1.75. Past it, horizontal is above zero, so the division
        // is safe and step is over 0.65. At 2.0 away the step is 0.9, landing 1.1 away, and the
        // next tick discards it.
        if (horizontal <= VANISH_DISTANCE + 0.65) {
            discard(); // close enough — whether by the run or by the player walking in
            return;
        }

        // Step toward the player, never past the standoff; follow the ground if there is some,
        // otherwise glide halfway toward the player's height.
        double step = Math.min(SPEED, horizontal - VANISH_DISTANCE);
        double nx = from.x + toPlayerX / horizontal * step;
        double nz = from.z + toPlayerZ / horizontal * step;
        // The ground search here is only ±2 blocks from the current height.
        Double ground = LacedRunnerScare.findGround(level(), nx, from.y, nz, 2);
        // With no ground it glides halfway: from y 70 toward a player at 64 it goes to 67.
        double ny = ground != null ? ground.doubleValue() : Mth.lerp(0.5, from.y, player.getY());
        setPos(nx, ny, nz);

        // Face the player, no pitch.
        float yaw = (float) Math.toDegrees(Mth.atan2(toPlayerZ, toPlayerX)) - 90.0F;
        // Turns the atan2 angle into Minecraft yaw, where 0 faces +z. With the player due +z, 90 -
        // 90 = 0.
        setYRot(yaw);
        yBodyRot = yaw;
        yHeadRot = yaw;
        setXRot(0.0F);

        walkAnimation.update(1.0F, 0.8F, 2.4F);
        avatarState().tick(position(), new Vec3(nx - from.x, ny - from.y, nz - from.z));

        stomp(mc);
    }

    /** A heavy stomp every tick using the material under the foot, plus a low stone
     * step every other tick. Played locally at the runner's position. */
    private void stomp(Minecraft mc) {
        RandomSource random = level().getRandom();
        // Sampling 0.2 below the feet picks the block stood on, not the feet block.
        BlockPos below = BlockPos.containing(getX(), getY() - 0.2, getZ());
        BlockState state = level().getBlockState(below);
        // Gliding over air falls back to a stone step.
        SoundType type = state.isAir() ? SoundType.STONE : state.getSoundType();
        mc.level.playLocalSound(getX(), getY(), getZ(), type.getStepSound(), SoundSource.AMBIENT,
            2.5F, 0.75F + random.nextFloat() * 0.2F, false);
        // Even ticks only.
        if ((tickCount & 1) == 0) {
            mc.level.playLocalSound(getX(), getY(), getZ(), SoundType.STONE.getStepSound(), SoundSource.AMBIENT,
                2.5F, 0.5F + random.nextFloat() * 0.1F, false);
        }
    }

    @Override
    public PlayerSkin getSkin() {
        return STEVE;
    }

    // Inert: no interaction, no collision, no nameplate, not attackable.
    @Override
    public boolean isPickable() {
        return false;
    }

    @Override
    public boolean isPushable() {
        return false;
    }

    @Override
    public boolean canBeCollidedWith(@Nullable Entity other) {
        return false;
    }

    @Override
    public boolean shouldShowName() {
        return false;
    }

    @Override
    public @Nullable Component belowNameDisplay() {
        return null;
    }

    @Override
    public boolean isAttackable() {
        return false;
    }
}
