// Stand-in for Minecraft's com.mojang.serialization.codecs.RecordCodecBuilder.
package com.mojang.serialization.codecs;

import com.mojang.datafixers.util.Function3;
import com.mojang.datafixers.util.Function4;
import com.mojang.datafixers.util.Function5;
import com.mojang.datafixers.util.Function6;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.MapCodec;
import java.util.function.BiFunction;
import java.util.function.Function;

public final class RecordCodecBuilder<O, F> {
	private final MapCodec<F> codec;
	private final Function<O, F> getter;

	public RecordCodecBuilder(MapCodec<F> codec, Function<O, F> getter) { this.codec = codec; this.getter = getter; }

	public static <O> MapCodec<O> mapCodec(Function<Instance<O>, RecordCodecBuilder<O, O>> builder) { return builder.apply(new Instance<>()).codec; }

	public static <O> Codec<O> create(Function<Instance<O>, RecordCodecBuilder<O, O>> builder) { return mapCodec(builder).codec(); }

	@SuppressWarnings({"unchecked", "rawtypes"})
	private static <O> RecordCodecBuilder<O, O> build(Function<Object[], O> ctor, RecordCodecBuilder... fields) {
		return new RecordCodecBuilder<>(MapCodec.of(m -> {
			Object[] vals = new Object[fields.length];
			for (int i = 0; i < fields.length; i++) {
				DataResult<?> r = fields[i].codec.read(m);
				// Decoding stops at the first field that fails and returns only that field's
				// error, whereas the real builder reads every field and merges their error
				// messages into one result.
				if (r.isError()) return (DataResult<O>) r;
				vals[i] = r.getOrThrow();
			}
			return DataResult.success(ctor.apply(vals));
		}, (o, into) -> {
			for (RecordCodecBuilder f : fields) {
				DataResult r = f.codec.write(f.getter.apply(o), into);
				if (r.isError()) return r;
			}
			return DataResult.success(into);
		}), o -> o);
	}

	/**
	 * This stub only offers group overloads for one to six fields, whereas the real Instance
	 * accepts up to sixteen.
	 */
	public static final class Instance<O> {
		public <A> P1<O, A> group(RecordCodecBuilder<O, A> a) { return new P1<>(a); }
		public <A, B> P2<O, A, B> group(RecordCodecBuilder<O, A> a, RecordCodecBuilder<O, B> b) { return new P2<>(a, b); }
		public <A, B, C> P3<O, A, B, C> group(RecordCodecBuilder<O, A> a, RecordCodecBuilder<O, B> b, RecordCodecBuilder<O, C> c) { return new P3<>(a, b, c); }
		public <A, B, C, D> P4<O, A, B, C, D> group(RecordCodecBuilder<O, A> a, RecordCodecBuilder<O, B> b, RecordCodecBuilder<O, C> c, RecordCodecBuilder<O, D> d) { return new P4<>(a, b, c, d); }
		public <A, B, C, D, E> P5<O, A, B, C, D, E> group(RecordCodecBuilder<O, A> a, RecordCodecBuilder<O, B> b, RecordCodecBuilder<O, C> c, RecordCodecBuilder<O, D> d, RecordCodecBuilder<O, E> e) { return new P5<>(a, b, c, d, e); }
		public <A, B, C, D, E, G> P6<O, A, B, C, D, E, G> group(RecordCodecBuilder<O, A> a, RecordCodecBuilder<O, B> b, RecordCodecBuilder<O, C> c, RecordCodecBuilder<O, D> d, RecordCodecBuilder<O, E> e, RecordCodecBuilder<O, G> g) { return new P6<>(a, b, c, d, e, g); }
	}

	@SuppressWarnings("unchecked")
	public record P1<O, A>(RecordCodecBuilder<O, A> a) {
		public RecordCodecBuilder<O, O> apply(Instance<O> i, Function<A, O> f) { return build(v -> f.apply((A) v[0]), a); }
	}

	@SuppressWarnings("unchecked")
	public record P2<O, A, B>(RecordCodecBuilder<O, A> a, RecordCodecBuilder<O, B> b) {
		public RecordCodecBuilder<O, O> apply(Instance<O> i, BiFunction<A, B, O> f) { return build(v -> f.apply((A) v[0], (B) v[1]), a, b); }
	}

	@SuppressWarnings("unchecked")
	public record P3<O, A, B, C>(RecordCodecBuilder<O, A> a, RecordCodecBuilder<O, B> b, RecordCodecBuilder<O, C> c) {
		public RecordCodecBuilder<O, O> apply(Instance<O> i, Function3<A, B, C, O> f) { return build(v -> f.apply((A) v[0], (B) v[1], (C) v[2]), a, b, c); }
	}

	@SuppressWarnings("unchecked")
	public record P4<O, A, B, C, D>(RecordCodecBuilder<O, A> a, RecordCodecBuilder<O, B> b, RecordCodecBuilder<O, C> c, RecordCodecBuilder<O, D> d) {
		public RecordCodecBuilder<O, O> apply(Instance<O> i, Function4<A, B, C, D, O> f) { return build(v -> f.apply((A) v[0], (B) v[1], (C) v[2], (D) v[3]), a, b, c, d); }
	}

	@SuppressWarnings("unchecked")
	public record P5<O, A, B, C, D, E>(RecordCodecBuilder<O, A> a, RecordCodecBuilder<O, B> b, RecordCodecBuilder<O, C> c, RecordCodecBuilder<O, D> d, RecordCodecBuilder<O, E> e) {
		public RecordCodecBuilder<O, O> apply(Instance<O> i, Function5<A, B, C, D, E, O> f) { return build(v -> f.apply((A) v[0], (B) v[1], (C) v[2], (D) v[3], (E) v[4]), a, b, c, d, e); }
	}

	@SuppressWarnings("unchecked")
	public record P6<O, A, B, C, D, E, G>(RecordCodecBuilder<O, A> a, RecordCodecBuilder<O, B> b, RecordCodecBuilder<O, C> c, RecordCodecBuilder<O, D> d, RecordCodecBuilder<O, E> e, RecordCodecBuilder<O, G> g) {
		public RecordCodecBuilder<O, O> apply(Instance<O> i, Function6<A, B, C, D, E, G, O> f) { return build(v -> f.apply((A) v[0], (B) v[1], (C) v[2], (D) v[3], (E) v[4], (G) v[5]), a, b, c, d, e, g); }
	}
}
