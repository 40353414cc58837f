// Stand-in for Minecraft's net.minecraft.core.RegistryAccess.
package net.minecraft.core;

import java.util.Optional;
import net.minecraft.resources.ResourceKey;

public interface RegistryAccess extends HolderLookup.Provider {
	@SuppressWarnings("unchecked")
	static RegistryAccess fromRegistryOfRegistries(Registry<? extends Registry<?>> registries) {
		return new RegistryAccess() {
			public <T> Optional<Registry<T>> lookup(ResourceKey<? extends Registry<? extends T>> key) {
				return Optional.ofNullable((Registry<T>) registries.getValue(key.identifier()));
			}
		};
	}
}
