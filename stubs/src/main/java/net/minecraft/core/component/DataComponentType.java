// Stand-in for Minecraft's net.minecraft.core.component.DataComponentType.
package net.minecraft.core.component;

import com.mojang.serialization.Codec;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;

public final class DataComponentType<T> {
	private final Codec<T> codec;
	private final StreamCodec<? super RegistryFriendlyByteBuf, T> streamCodec;

	private DataComponentType(Codec<T> codec, StreamCodec<? super RegistryFriendlyByteBuf, T> streamCodec) {
		this.codec = codec;
		this.streamCodec = streamCodec;
	}

	public static <T> Builder<T> builder() { return new Builder<>(); }

	public Codec<T> codec() { return codec; }

	public Codec<T> codecOrThrow() {
		if (codec == null) throw new IllegalStateException(this + " is not a persistent component");
		return codec;
	}

	public StreamCodec<? super RegistryFriendlyByteBuf, T> streamCodec() { return streamCodec; }

	@Override public String toString() { return String.valueOf(BuiltInRegistries.DATA_COMPONENT_TYPE.getKey(this)); }

	public static class Builder<T> {
		private Codec<T> codec;
		private StreamCodec<? super RegistryFriendlyByteBuf, T> streamCodec;

		public Builder<T> persistent(Codec<T> codec) {
			this.codec = codec;
			return this;
		}

		public Builder<T> networkSynchronized(StreamCodec<? super RegistryFriendlyByteBuf, T> streamCodec) {
			this.streamCodec = streamCodec;
			return this;
		}

		/**
		 * Does nothing here; Minecraft wraps the codec so that encoded values are cached.
		 */
		public Builder<T> cacheEncoding() { return this; }

		public DataComponentType<T> build() { return new DataComponentType<>(codec, streamCodec); }
	}
}
