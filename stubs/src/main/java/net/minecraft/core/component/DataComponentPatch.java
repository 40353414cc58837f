// Stand-in for Minecraft's net.minecraft.core.component.DataComponentPatch.
package net.minecraft.core.component;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.Identifier;

public final class DataComponentPatch {
	public static final DataComponentPatch EMPTY = new DataComponentPatch(Map.of());
	@SuppressWarnings({"unchecked", "rawtypes"})
	public static final Codec<DataComponentPatch> CODEC = Codec.of(v -> {
		if (!(v instanceof Map<?, ?> m)) return DataResult.error(() -> "Not a component map: " + v);
		Builder b = builder();
		for (Map.Entry<?, ?> e : m.entrySet()) {
			String key = (String) e.getKey();
			boolean removed = key.startsWith("!");
			DataComponentType type = BuiltInRegistries.DATA_COMPONENT_TYPE.getValue(Identifier.parse(removed ? key.substring(1) : key));
			if (type == null || type.codec() == null) return DataResult.error(() -> "Unknown or transient component " + key);
			if (removed) b.remove(type);
			else {
				DataResult<?> r = type.codec().read(e.getValue());
				if (r.isError()) return (DataResult) r;
				b.set(type, r.getOrThrow());
			}
		}
		return DataResult.success(b.build());
	}, p -> {
		Map<String, Object> out = new LinkedHashMap<>();
		for (Map.Entry<DataComponentType<?>, Optional<?>> e : p.map.entrySet()) {
			Codec codec = e.getKey().codec();
			if (codec == null) continue;
			String id = String.valueOf(BuiltInRegistries.DATA_COMPONENT_TYPE.getKey(e.getKey()));
			if (e.getValue().isEmpty()) out.put("!" + id, new LinkedHashMap<>());
			else {
				DataResult<Object> r = codec.write(e.getValue().get());
				if (r.isError()) return r;
				out.put(id, r.getOrThrow());
			}
		}
		return DataResult.success(out);
	});
	@SuppressWarnings({"unchecked", "rawtypes"})
	public static final StreamCodec<RegistryFriendlyByteBuf, DataComponentPatch> STREAM_CODEC = StreamCodec.of((buf, p) -> {
		Map<DataComponentType<?>, Optional<?>> sent = new LinkedHashMap<>(p.map);
		sent.keySet().removeIf(t -> t.streamCodec() == null && t.codec() == null);
		buf.writeVarInt(sent.size());
		sent.forEach((type, value) -> {
			buf.writeUtf(String.valueOf(BuiltInRegistries.DATA_COMPONENT_TYPE.getKey(type)));
			buf.writeBoolean(value.isPresent());
			value.ifPresent(v -> ((StreamCodec) streamCodec(type)).encode(buf, v));
		});
	}, buf -> {
		Builder b = builder();
		for (int i = buf.readVarInt(); i > 0; i--) {
			DataComponentType type = BuiltInRegistries.DATA_COMPONENT_TYPE.getValue(Identifier.parse(buf.readUtf()));
			if (buf.readBoolean()) b.set(type, streamCodec(type).decode(buf));
			else b.remove(type);
		}
		return b.build();
	});

	private final Map<DataComponentType<?>, Optional<?>> map;

	private DataComponentPatch(Map<DataComponentType<?>, Optional<?>> map) { this.map = map; }

	private static <T> StreamCodec<? super RegistryFriendlyByteBuf, T> streamCodec(DataComponentType<T> type) {
		if (type.streamCodec() != null) return type.streamCodec();
		return ByteBufCodecs.fromCodecWithRegistries(type.codecOrThrow());
	}

	public static Builder builder() { return new Builder(); }

	public Set<Map.Entry<DataComponentType<?>, Optional<?>>> entrySet() { return map.entrySet(); }

	public boolean isEmpty() { return map.isEmpty(); }

	public int size() { return map.size(); }

	@Override public boolean equals(Object o) { return o instanceof DataComponentPatch p && p.map.equals(map); }

	@Override public int hashCode() { return map.hashCode(); }

	@Override public String toString() { return map.toString(); }

	public static class Builder {
		private final Map<DataComponentType<?>, Optional<?>> map = new LinkedHashMap<>();

		public <T> Builder set(DataComponentType<T> type, T value) {
			map.put(type, Optional.of(value));
			return this;
		}

		public Builder remove(DataComponentType<?> type) {
			map.put(type, Optional.empty());
			return this;
		}

		public DataComponentPatch build() { return map.isEmpty() ? EMPTY : new DataComponentPatch(Map.copyOf(map)); }
	}
}
