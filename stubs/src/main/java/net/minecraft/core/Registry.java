// Stand-in for Minecraft's net.minecraft.core.Registry.
package net.minecraft.core;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Stream;
import java.util.stream.StreamSupport;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;
import net.minecraft.util.RandomSource;

public interface Registry<T> extends Iterable<T> {
	Identifier ROOT_REGISTRY_NAME = Identifier.withDefaultNamespace("root");

	ResourceKey<? extends Registry<T>> key();

	Identifier getKey(T value);

	Optional<ResourceKey<T>> getResourceKey(T value);

	int getId(T value);

	T byId(int id);

	int size();

	T getValue(Identifier id);

	Optional<Holder.Reference<T>> get(ResourceKey<T> key);

	Optional<Holder.Reference<T>> get(Identifier id);

	Set<Identifier> keySet();

	Set<Map.Entry<ResourceKey<T>, T>> entrySet();

	Holder<T> wrapAsHolder(T value);

	List<Holder<T>> getTagOrEmpty(TagKey<T> tag);

	Stream<TagKey<T>> getTags();

	default T getValue(ResourceKey<T> key) { return get(key).map(Holder.Reference::value).orElse(null); }

	default Optional<T> getOptional(Identifier id) { return Optional.ofNullable(getValue(id)); }

	default Optional<T> getOptional(ResourceKey<T> key) { return Optional.ofNullable(getValue(key)); }

	/**
	 * Throws NoSuchElementException; Minecraft throws IllegalStateException for a missing element.
	 */
	default Holder.Reference<T> getOrThrow(ResourceKey<T> key) { return get(key).orElseThrow(() -> new NoSuchElementException("Missing key in " + key() + ": " + key)); }

	default boolean containsKey(Identifier id) { return get(id).isPresent(); }

	default boolean containsKey(ResourceKey<T> key) { return get(key).isPresent(); }

	default Stream<T> stream() { return StreamSupport.stream(spliterator(), false); }

	default Optional<Holder.Reference<T>> getRandom(RandomSource random) {
		int n = size();
		return n == 0 ? Optional.empty() : Optional.of((Holder.Reference<T>) wrapAsHolder(byId(random.nextInt(n))));
	}

	default Codec<T> byNameCodec() {
		return Identifier.CODEC.comapFlatMap(id -> {
			Optional<Holder.Reference<T>> h = get(id);
			return h.isPresent() ? DataResult.success(h.get().value()) : DataResult.error(() -> "Unknown element in " + key().identifier() + ": " + id);
		}, this::getKey);
	}

	default Codec<Holder<T>> holderByNameCodec() { return byNameCodec().xmap(this::wrapAsHolder, Holder::value); }

	static <V, T extends V> T register(Registry<V> registry, String id, T value) { return register(registry, Identifier.parse(id), value); }

	static <V, T extends V> T register(Registry<V> registry, Identifier id, T value) { return register(registry, ResourceKey.create(registry.key(), id), value); }

	/**
	 * Works only when the registry is a MappedRegistry, since any other type fails the cast;
	 * Minecraft accepts any writable registry.
	 */
	static <V, T extends V> T register(Registry<V> registry, ResourceKey<V> key, T value) {
		((MappedRegistry<V>) registry).register(key, value);
		return value;
	}

	static <T> Holder.Reference<T> registerForHolder(Registry<T> registry, Identifier id, T value) { return registerForHolder(registry, ResourceKey.create(registry.key(), id), value); }

	static <T> Holder.Reference<T> registerForHolder(Registry<T> registry, ResourceKey<T> key, T value) { return ((MappedRegistry<T>) registry).register(key, value); }
}
