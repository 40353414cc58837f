// Stand-in for Minecraft's com.mojang.serialization.Codec.
package com.mojang.serialization;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.Function;

public interface Codec<A> {
	// The plain value tree: null, String, Number, Boolean, List<Object>, Map<String, Object>.
	DataResult<A> read(Object value);

	DataResult<Object> write(A value);

	/**
	 * Any RuntimeException thrown while reading becomes an error result here, while writing is not
	 * guarded; DFU's Codec.of adds no such catch.
	 */
	static <A> Codec<A> of(Function<Object, DataResult<A>> reader, Function<A, DataResult<Object>> writer) {
		return new Codec<>() {
			public DataResult<A> read(Object v) {
				try {
					return reader.apply(v);
				} catch (RuntimeException e) {
					return DataResult.error(() -> "Cannot read " + v + ": " + e);
				}
			}
			public DataResult<Object> write(A v) { return writer.apply(v); }
		};
	}

	private static <A> Codec<A> prim(Class<?> type, Function<Object, A> read) {
		return of(v -> type.isInstance(v) ? DataResult.success(read.apply(v)) : DataResult.error(() -> "Not a " + type.getSimpleName() + ": " + v), DataResult::success);
	}

	Codec<String> STRING = prim(String.class, v -> (String) v);
	Codec<Integer> INT = prim(Number.class, v -> ((Number) v).intValue());
	Codec<Long> LONG = prim(Number.class, v -> ((Number) v).longValue());
	Codec<Float> FLOAT = prim(Number.class, v -> ((Number) v).floatValue());
	Codec<Double> DOUBLE = prim(Number.class, v -> ((Number) v).doubleValue());
	Codec<Boolean> BOOL = of(v -> v instanceof Boolean b ? DataResult.success(b) : v instanceof Number n ? DataResult.success(n.intValue() != 0) : DataResult.error(() -> "Not a boolean: " + v), DataResult::success);

	/**
	 * Codecs here read and write a plain Java tree, so parse and encodeStart convert through
	 * DynamicOps.toJava and fromJava first; DFU codecs work on the ops' own values directly.
	 */
	default <T> DataResult<A> parse(DynamicOps<T> ops, T input) { return read(ops.toJava(input)); }

	default <T> DataResult<T> encodeStart(DynamicOps<T> ops, A value) { return write(value).map(ops::fromJava); }

	default MapCodec<A> fieldOf(String name) { return MapCodec.field(name, this, false, null); }

	default MapCodec<Optional<A>> optionalFieldOf(String name) {
		return MapCodec.field(name, this, true, null).xmap(Optional::ofNullable, o -> o.orElse(null));
	}

	default MapCodec<A> optionalFieldOf(String name, A fallback) { return MapCodec.field(name, this, true, fallback); }

	default <S> Codec<S> xmap(Function<? super A, ? extends S> to, Function<? super S, ? extends A> from) {
		return of(v -> read(v).map(to), s -> write(from.apply(s)));
	}

	default <S> Codec<S> comapFlatMap(Function<? super A, ? extends DataResult<? extends S>> to, Function<? super S, ? extends A> from) {
		return of(v -> read(v).flatMap(a -> to.apply(a).map(s -> (S) s)), s -> write(from.apply(s)));
	}

	default <S> Codec<S> flatXmap(Function<? super A, ? extends DataResult<? extends S>> to, Function<? super S, ? extends DataResult<? extends A>> from) {
		return of(v -> read(v).flatMap(a -> to.apply(a).map(s -> (S) s)), s -> from.apply(s).flatMap(a -> write((A) a)));
	}

	default Codec<A> validate(Function<A, DataResult<A>> check) { return flatXmap(check, check); }

	default Codec<List<A>> listOf() { return list(this); }

	default Codec<List<A>> listOf(int min, int max) {
		return listOf().validate(l -> l.size() < min || l.size() > max ? DataResult.error(() -> "List size " + l.size() + " outside " + min + ".." + max) : DataResult.success(l));
	}

	static <E> Codec<List<E>> list(Codec<E> element) {
		return of(v -> {
			if (!(v instanceof List<?> in)) return DataResult.error(() -> "Not a list: " + v);
			List<E> out = new ArrayList<>();
			for (Object o : in) {
				DataResult<E> r = element.read(o);
				if (r.isError()) return r.map(x -> null);
				out.add(r.getOrThrow());
			}
			return DataResult.success(List.copyOf(out));
		}, l -> {
			List<Object> out = new ArrayList<>();
			for (E e : l) {
				DataResult<Object> r = element.write(e);
				if (r.isError()) return r;
				out.add(r.getOrThrow());
			}
			return DataResult.success(out);
		});
	}

	static <K, V> Codec<Map<K, V>> unboundedMap(Codec<K> keys, Codec<V> values) {
		return of(v -> {
			if (!(v instanceof Map<?, ?> in)) return DataResult.error(() -> "Not a map: " + v);
			Map<K, V> out = new LinkedHashMap<>();
			for (Map.Entry<?, ?> e : in.entrySet()) {
				DataResult<K> k = keys.read(e.getKey());
				DataResult<V> x = values.read(e.getValue());
				if (k.isError() || x.isError()) return DataResult.error(() -> "Bad entry " + e);
				out.put(k.getOrThrow(), x.getOrThrow());
			}
			return DataResult.success(out);
		}, m -> {
			Map<String, Object> out = new LinkedHashMap<>();
			// A key or value that fails to encode throws from getOrThrow here, where DFU returns
			// an error result; keys are stored as String.valueOf of their encoded form.
			for (Map.Entry<K, V> e : m.entrySet()) out.put(String.valueOf(keys.write(e.getKey()).getOrThrow()), values.write(e.getValue()).getOrThrow());
			return DataResult.success(out);
		});
	}

	static <A> Codec<A> unit(A value) { return of(v -> DataResult.success(value), a -> DataResult.success(new LinkedHashMap<String, Object>())); }

	static Codec<Integer> intRange(int min, int max) {
		return INT.validate(i -> i >= min && i <= max ? DataResult.success(i) : DataResult.error(() -> i + " outside " + min + ".." + max));
	}

	static <A> Codec<A> withAlternative(Codec<A> primary, Codec<? extends A> alternative) {
		return of(v -> {
			DataResult<A> r = primary.read(v);
			return r.isSuccess() ? r : alternative.read(v).map(a -> (A) a);
		}, primary::write);
	}
}
