// Stand-in for Minecraft's net.minecraft.resources.RegistryDataLoader.
package net.minecraft.resources;

import com.google.gson.JsonParser;
import com.mojang.serialization.Codec;
import com.mojang.serialization.JsonOps;
import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import net.minecraft.core.MappedRegistry;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.item.JukeboxSong;
import net.minecraft.world.item.trading.TradeSet;
import net.minecraft.world.level.levelgen.feature.ConfiguredFeature;
import net.minecraft.world.level.levelgen.placement.PlacedFeature;
import net.minecraft.world.level.storage.loot.providers.number.ints.ContextIntProvider;

// Registries filled from data/<namespace>/<registry path>/<id>.json, each file decoded by the registry's codec.
public final class RegistryDataLoader {
	public record RegistryData<T>(ResourceKey<? extends Registry<T>> key, Codec<T> elementCodec) {}

	public static final List<RegistryData<?>> WORLDGEN_REGISTRIES = List.of(
			new RegistryData<>(Registries.CONFIGURED_FEATURE, ConfiguredFeature.DIRECT_CODEC),
			new RegistryData<>(Registries.PLACED_FEATURE, PlacedFeature.DIRECT_CODEC),
			new RegistryData<>(Registries.TRADE_SET, TradeSet.DIRECT_CODEC),
			new RegistryData<>(Registries.JUKEBOX_SONG, JukeboxSong.DIRECT_CODEC),
			new RegistryData<>(Registries.CONTEXT_INT_PROVIDER, ContextIntProvider.CODEC));

	private RegistryDataLoader() {}

	/** The loaded registries, falling back to base for every other registry. */
	@SuppressWarnings("unchecked")
	public static RegistryAccess load(ResourceManager resources, RegistryAccess base, List<RegistryData<?>> registries) {
		Map<Identifier, Registry<?>> loaded = new HashMap<>();
		for (RegistryData<?> data : registries) loaded.put(data.key().identifier(), load(resources, data));
		return new RegistryAccess() {
			public <T> Optional<Registry<T>> lookup(ResourceKey<? extends Registry<? extends T>> key) {
				Registry<?> registry = loaded.get(key.identifier());
				return registry != null ? Optional.of((Registry<T>) registry) : base.lookup(key);
			}
		};
	}

	private static <T> Registry<T> load(ResourceManager resources, RegistryData<T> data) {
		MappedRegistry<T> registry = new MappedRegistry<>(data.key());
		String dir = data.key().identifier().getPath() + "/";
		for (Map.Entry<Identifier, Resource> e : resources.listResources(dir, id -> id.getPath().endsWith(".json")).entrySet()) {
			String path = e.getKey().getPath();
			Identifier id = Identifier.fromNamespaceAndPath(e.getKey().getNamespace(), path.substring(dir.length(), path.length() - 5));
			try (Reader reader = e.getValue().openAsReader()) {
				// A bad entry throws at once here, whereas Minecraft's loader gathers all entry
				// errors before failing.
				T value = data.elementCodec().parse(JsonOps.INSTANCE, JsonParser.parseReader(reader))
						.getOrThrow(error -> new IllegalStateException("Bad " + data.key().identifier() + " entry " + id + ": " + error));
				registry.register(ResourceKey.create(data.key(), id), value);
			} catch (IOException ex) {
				throw new UncheckedIOException(ex);
			}
		}
		return registry;
	}
}
