// Stand-in for Minecraft's net.minecraft.network.codec.ByteBufCodecs.
package net.minecraft.network.codec;

import com.google.gson.JsonParser;
import com.mojang.serialization.Codec;
import com.mojang.serialization.JsonOps;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import net.minecraft.core.Registry;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

public interface ByteBufCodecs {
	StreamCodec<FriendlyByteBuf, Boolean> BOOL = StreamCodec.of(FriendlyByteBuf::writeBoolean, FriendlyByteBuf::readBoolean);
	StreamCodec<FriendlyByteBuf, Integer> INT = StreamCodec.of(FriendlyByteBuf::writeInt, FriendlyByteBuf::readInt);
	StreamCodec<FriendlyByteBuf, Integer> VAR_INT = StreamCodec.of(FriendlyByteBuf::writeVarInt, FriendlyByteBuf::readVarInt);
	StreamCodec<FriendlyByteBuf, Long> LONG = StreamCodec.of(FriendlyByteBuf::writeLong, FriendlyByteBuf::readLong);
	StreamCodec<FriendlyByteBuf, Long> VAR_LONG = StreamCodec.of(FriendlyByteBuf::writeVarLong, FriendlyByteBuf::readVarLong);
	StreamCodec<FriendlyByteBuf, Float> FLOAT = StreamCodec.of(FriendlyByteBuf::writeFloat, FriendlyByteBuf::readFloat);
	StreamCodec<FriendlyByteBuf, Double> DOUBLE = StreamCodec.of(FriendlyByteBuf::writeDouble, FriendlyByteBuf::readDouble);
	StreamCodec<FriendlyByteBuf, String> STRING_UTF8 = StreamCodec.of(FriendlyByteBuf::writeUtf, FriendlyByteBuf::readUtf);

	static <B extends FriendlyByteBuf, V> StreamCodec.CodecOperation<B, V, List<V>> list() {
		return element -> StreamCodec.of((buf, l) -> {
			buf.writeVarInt(l.size());
			for (V v : l) element.encode(buf, v);
		}, buf -> {
			int n = buf.readVarInt();
			List<V> out = new ArrayList<>(n);
			for (int i = 0; i < n; i++) out.add(element.decode(buf));
			return out;
		});
	}

	static <B extends FriendlyByteBuf, V> StreamCodec<B, Optional<V>> optional(StreamCodec<? super B, V> codec) {
		return StreamCodec.of((buf, o) -> {
			buf.writeBoolean(o.isPresent());
			o.ifPresent(v -> codec.encode(buf, v));
		}, buf -> buf.readBoolean() ? Optional.of(codec.decode(buf)) : Optional.empty());
	}

	/**
	 * Sends the value as a JSON string, where Minecraft's fromCodec writes it as an NBT tag.
	 */
	static <T> StreamCodec<FriendlyByteBuf, T> fromCodec(Codec<T> codec) {
		return STRING_UTF8.map(s -> codec.parse(JsonOps.INSTANCE, JsonParser.parseString(s)).getOrThrow(), v -> codec.encodeStart(JsonOps.INSTANCE, v).getOrThrow().toString());
	}

	/**
	 * Ignores the buffer's registries and only casts the plain codec, unlike Minecraft, which
	 * parses with registry-aware ops.
	 */
	static <T> StreamCodec<RegistryFriendlyByteBuf, T> fromCodecWithRegistries(Codec<T> codec) { return fromCodec(codec).cast(); }

	/**
	 * Writes the element's identifier as a string, where Minecraft writes its numeric registry id
	 * as a VarInt.
	 */
	static <T> StreamCodec<RegistryFriendlyByteBuf, T> registry(ResourceKey<? extends Registry<T>> key) {
		return StreamCodec.of((buf, v) -> buf.writeUtf(buf.registryAccess().lookupOrThrow(key).getKey(v).toString()),
				buf -> buf.registryAccess().<T>lookupOrThrow(key).getValue(Identifier.parse(buf.readUtf())));
	}
}
