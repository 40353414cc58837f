// Stand-in for Minecraft's com.mojang.serialization.MapCodec.
package com.mojang.serialization;

import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;

public abstract class MapCodec<A> {
	public abstract DataResult<A> read(Map<String, Object> map);

	public abstract DataResult<Map<String, Object>> write(A value, Map<String, Object> into);

	public static <A> MapCodec<A> of(Function<Map<String, Object>, DataResult<A>> reader, java.util.function.BiFunction<A, Map<String, Object>, DataResult<Map<String, Object>>> writer) {
		return new MapCodec<>() {
			public DataResult<A> read(Map<String, Object> m) { return reader.apply(m); }
			public DataResult<Map<String, Object>> write(A v, Map<String, Object> into) { return writer.apply(v, into); }
		};
	}

	static <A> MapCodec<A> field(String name, Codec<A> codec, boolean optional, A fallback) {
		return of(m -> {
			Object v = m.get(name);
			if (v == null) return optional ? DataResult.success(fallback) : DataResult.error(() -> "No key " + name + " in " + m);
			DataResult<A> r = codec.read(v);
			// With a fallback, a present value that fails to read gives the fallback here; DFU's
			// optionalFieldOf with a default returns the error instead, and only
			// lenientOptionalFieldOf falls back.
			return optional && r.isError() && fallback != null ? DataResult.success(fallback) : r.mapError(e -> name + ": " + e);
		}, (a, into) -> {
			if (optional && (a == null || a.equals(fallback))) return DataResult.success(into);
			return codec.write(a).map(x -> { into.put(name, x); return into; });
		});
	}

	public static <A> MapCodec<A> unit(A value) { return of(m -> DataResult.success(value), (a, into) -> DataResult.success(into)); }

	@SuppressWarnings("unchecked")
	public Codec<A> codec() {
		return Codec.of(v -> v instanceof Map<?, ?> m ? read((Map<String, Object>) m) : DataResult.error(() -> "Not a map: " + v),
				a -> write(a, new LinkedHashMap<>()).map(m -> (Object) m));
	}

	public <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) { return new RecordCodecBuilder<>(this, getter); }

	public <S> MapCodec<S> xmap(Function<? super A, ? extends S> to, Function<? super S, ? extends A> from) {
		return of(m -> read(m).map(to), (s, into) -> write(from.apply(s), into));
	}

	public MapCodec<A> validate(Function<A, DataResult<A>> check) {
		return of(m -> read(m).flatMap(check), (a, into) -> check.apply(a).flatMap(x -> write(x, into)));
	}
}
