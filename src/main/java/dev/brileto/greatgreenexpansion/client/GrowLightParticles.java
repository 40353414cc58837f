package dev.brileto.greatgreenexpansion.client;

import dev.brileto.greatgreenexpansion.GreatGreenExpansionClientConfig;
import dev.brileto.greatgreenexpansion.init.GreatGreenExpansionModParticles;
import dev.brileto.greatgreenexpansion.network.GrowLightParticlesPayload;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.particle.v1.ParticleProviderRegistry;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;

/**
 * Client side of the grow light's particles: registers the {@link GrowLightParticle}
 * look behind each particle type and spawns the motes, as long as the server allows
 * them, in the look chosen by the client config.
 */
@Environment(EnvType.CLIENT)
public final class GrowLightParticles {
    private GrowLightParticles() {
    }

    /** Whether the server allows grow light particles; reset to true on disconnect. */
    private static volatile boolean serverAllows = true;

    /** Default spawn height of the motes, as a fraction of a block. */
    private static final double SPAWN_Y = 0.58;

    /**
     * Plain RGB pairs: the start color and the color the mote fades to.
     */
    private static final int WHITE = 0xFFFFFF, WHITE_FADE = 0xF2DEC9;
    private static final int WARM = 0xFFE07A, WARM_FADE = 0xFFB040;
    private static final int UV = 0xD27BFF, UV_FADE = 0x8F45FF;

    public static void init() {
        // Each type gets its look from a provider — the engine only knows the type.
        ParticleProviderRegistry.getInstance().register(GreatGreenExpansionModParticles.GROW_LIGHT,
                sprites -> new GrowLightParticle.Provider(sprites, WHITE, WHITE_FADE));
        ParticleProviderRegistry.getInstance().register(GreatGreenExpansionModParticles.GROW_LIGHT_WARM,
                sprites -> new GrowLightParticle.Provider(sprites, WARM, WARM_FADE));
        ParticleProviderRegistry.getInstance().register(GreatGreenExpansionModParticles.GROW_LIGHT_UV,
                sprites -> new GrowLightParticle.Provider(sprites, UV, UV_FADE));
        // The latest payload wins and stays in force until disconnect.
        ClientPlayNetworking.registerGlobalReceiver(GrowLightParticlesPayload.TYPE,
                (payload, context) -> serverAllows = payload.enabled());
        // Resets so the next server starts out allowing particles until it says otherwise.
        ClientPlayConnectionEvents.DISCONNECT.register((handler, client) -> serverAllows = true);
    }

    /**
     * Spawns a grow light mote above {@code pos} on the client. The look follows
     * {@link GreatGreenExpansionClientConfig#growLightParticles}; in the varied mode,
     * {@code mode} 2 picks the warm look and 3 the UV look.
     */
    public static void animate(int mode, Level level, BlockPos pos, RandomSource random) {
        // The 0.1..0.9 band keeps motes over the inner 80% of the block.
        animate(mode, level, pos, random, SPAWN_Y, 0.1, 0.9, 0.1, 0.9);
    }

    /** Spawns a mote at height {@code y} within the horizontal band {@code x0..x1}, {@code z0..z1} of the block. */
    public static void animate(int mode, Level level, BlockPos pos, RandomSource random,
                               double y, double x0, double x1, double z0, double z1) {
        // Returns before any random draw when the server forbids the particles.
        if (!serverAllows) {
            return;
        }
        // Only one call in five spawns a mote.
        if (random.nextInt(5) != 0) {
            return;
        }
        // Outside the varied mode every mote is white, whatever mode is passed. In varied mode,
        // values other than 2 and 3 also stay white.
        ParticleOptions particle = GreatGreenExpansionModParticles.GROW_LIGHT;
        if (GreatGreenExpansionClientConfig.growLightParticles
                == GreatGreenExpansionClientConfig.GrowLightParticleMode.VARIED) {
            particle = mode == 2 ? GreatGreenExpansionModParticles.GROW_LIGHT_WARM
                    : mode == 3 ? GreatGreenExpansionModParticles.GROW_LIGHT_UV
                    : particle;
        }
        // With x0 = 0.1 and x1 = 0.9, x falls in [pos.x + 0.1, pos.x + 0.9).
        double x = pos.getX() + x0 + random.nextDouble() * (x1 - x0);
        double z = pos.getZ() + z0 + random.nextDouble() * (z1 - z0);
        // A small random drift in every direction.
        level.addParticle(particle, x, pos.getY() + y, z,
                random.nextGaussian() * 0.005, random.nextGaussian() * 0.005,
                random.nextGaussian() * 0.005);
    }
}
