// Stand-in for Minecraft's net.minecraft.core.Holder.
package net.minecraft.core;

import java.util.Optional;
import java.util.stream.Stream;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;

public interface Holder<T> {
	T value();

	default boolean is(Identifier id) { return unwrapKey().map(k -> k.identifier().equals(id)).orElse(false); }

	default boolean is(ResourceKey<T> key) { return unwrapKey().map(k -> k == key).orElse(false); }

	default boolean is(TagKey<T> tag) { return false; }

	default boolean is(Holder<T> other) { return other == this || other.value() == value(); }

	default Optional<ResourceKey<T>> unwrapKey() { return Optional.empty(); }

	default Stream<TagKey<T>> tags() { return Stream.empty(); }

	static <T> Holder<T> direct(T value) { return new Direct<>(value); }

	record Direct<T>(T value) implements Holder<T> {}

	/**
	 * Always holds its key and value from construction. Minecraft's Reference can exist unbound
	 * and then throws from value().
	 */
	final class Reference<T> implements Holder<T> {
		private final Registry<T> owner;
		private final ResourceKey<T> key;
		private final T value;

		Reference(Registry<T> owner, ResourceKey<T> key, T value) {
			this.owner = owner;
			this.key = key;
			this.value = value;
		}

		public ResourceKey<T> key() { return key; }

		@Override public T value() { return value; }

		@Override public Optional<ResourceKey<T>> unwrapKey() { return Optional.of(key); }

		@Override public boolean is(TagKey<T> tag) { return owner.getTagOrEmpty(tag).contains(this); }

		@Override public Stream<TagKey<T>> tags() { return owner.getTags().filter(t -> is(t)); }

		@Override public String toString() { return "Reference{" + key + "=" + value + "}"; }
	}
}
