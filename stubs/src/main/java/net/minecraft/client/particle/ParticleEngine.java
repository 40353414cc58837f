// Stand-in for Minecraft's net.minecraft.client.particle.ParticleEngine.
package net.minecraft.client.particle;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import java.io.Reader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import net.fabricmc.fabric.api.client.particle.v1.ParticleProviderRegistry;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.util.RandomSource;
import org.jspecify.annotations.Nullable;

/**
 * Keeps every particle in one unbounded list, while Minecraft groups them by render layer and caps
 * each group.
 */
public class ParticleEngine {
    public final List<Particle> particles = new ArrayList<>();
    private final Map<ParticleType<?>, ParticleProvider<?>> providers = new HashMap<>();

    public <T extends ParticleOptions> void register(ParticleType<T> type, SpriteParticleRegistration<T> registration) {
        providers.put(type, registration.create(sprites(BuiltInRegistries.PARTICLE_TYPE.getKey(type))));
    }

    @SuppressWarnings("unchecked")
    public @Nullable Particle createParticle(ParticleOptions options, double x, double y, double z, double xd, double yd, double zd) {
        ParticleProviderRegistry.PendingParticleProvider<?> modded = ParticleProviderRegistry.Impl.PROVIDERS.get(options.getType());
        if (!providers.containsKey(options.getType()) && modded != null) {
            providers.put(options.getType(), modded.create(sprites(BuiltInRegistries.PARTICLE_TYPE.getKey(options.getType()))));
        }
        ParticleProvider<ParticleOptions> provider = (ParticleProvider<ParticleOptions>) providers.get(options.getType());
        ClientLevel level = Minecraft.getInstance().level;
        if (provider == null || level == null) return null;
        Particle particle = provider.createParticle(options, level, x, y, z, xd, yd, zd, level.getRandom());
        if (particle != null) particles.add(particle);
        return particle;
    }

    public void tick() {
        for (Particle particle : List.copyOf(particles)) particle.tick();
        particles.removeIf(particle -> !particle.isAlive());
    }

    /**
     * Registers only the two smoke types, both as plain quads with a random sprite, while
     * Minecraft registers every vanilla type with its own particle class.
     */
    public ParticleEngine() {
        SpriteParticleRegistration<SimpleParticleType> smoke = sprites -> (options, level, x, y, z, xd, yd, zd, random) ->
                new SingleQuadParticle(level, x, y, z, xd, yd, zd, sprites.get(random));
        register(ParticleTypes.SMOKE, smoke);
        register(ParticleTypes.CAMPFIRE_COSY_SMOKE, smoke);
    }

    /**
     * Reads the particle JSON lazily on first use and falls back to a sprite named after the
     * particle if the file is absent or unreadable, while Minecraft loads these sprites from the
     * atlas during resource reload.
     */
    private static SpriteSet sprites(Identifier id) {
        List<TextureAtlasSprite> list = new ArrayList<>();
        return new SpriteSet() {
            private List<TextureAtlasSprite> list() {
                if (list.isEmpty()) {
                    Optional<Resource> json = Minecraft.getInstance().getResourceManager().getResource(id.withPath(p -> "particles/" + p + ".json"));
                    if (json.isPresent()) {
                        try (Reader reader = json.get().openAsReader()) {
                            for (JsonElement e : JsonParser.parseReader(reader).getAsJsonObject().getAsJsonArray("textures")) {
                                list.add(new TextureAtlasSprite(Identifier.parse(e.getAsString())));
                            }
                        } catch (Exception e) {
                            list.clear();
                        }
                    }
                    if (list.isEmpty()) list.add(new TextureAtlasSprite(id));
                }
                return list;
            }

            @Override
            public TextureAtlasSprite get(int age, int lifetime) {
                List<TextureAtlasSprite> l = list();
                return l.get(Math.min(l.size() - 1, Math.max(0, age * (l.size() - 1) / Math.max(1, lifetime))));
            }

            @Override
            public TextureAtlasSprite get(RandomSource random) {
                return list().get(random.nextInt(list().size()));
            }

            @Override
            public TextureAtlasSprite first() {
                return list().get(0);
            }
        };
    }

    @FunctionalInterface
    public interface SpriteParticleRegistration<T extends ParticleOptions> {
        ParticleProvider<T> create(SpriteSet sprites);
    }
}
