// Stand-in for Fabric's net.fabricmc.fabric.api.client.particle.v1.ParticleProviderRegistry.
package net.fabricmc.fabric.api.client.particle.v1;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;

public interface ParticleProviderRegistry {
	static ParticleProviderRegistry getInstance() {
		return Impl.INSTANCE;
	}

	<T extends ParticleOptions> void register(ParticleType<T> type, PendingParticleProvider<T> provider);

	@FunctionalInterface
	interface PendingParticleProvider<T extends ParticleOptions> {
		ParticleProvider<T> create(SpriteSet sprites);
	}

	final class Impl implements ParticleProviderRegistry {
		static final Impl INSTANCE = new Impl();
		public static final Map<ParticleType<?>, PendingParticleProvider<?>> PROVIDERS = new LinkedHashMap<>();

		@Override
		public <T extends ParticleOptions> void register(ParticleType<T> type, PendingParticleProvider<T> provider) {
			// Only records the provider in this map; Fabric's registry also makes the game's
			// particle engine use it.
			PROVIDERS.put(type, provider);
		}
	}
}
