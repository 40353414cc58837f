// Stand-in for Minecraft's net.minecraft.network.codec.StreamCodec.
package net.minecraft.network.codec;

import com.mojang.datafixers.util.Function3;
import com.mojang.datafixers.util.Function4;
import java.util.function.BiFunction;
import java.util.function.Function;

public interface StreamCodec<B, V> extends StreamDecoder<B, V>, StreamEncoder<B, V> {
	static <B, V> StreamCodec<B, V> of(StreamEncoder<B, V> encoder, StreamDecoder<B, V> decoder) {
		return new StreamCodec<>() {
			public V decode(B buf) { return decoder.decode(buf); }
			public void encode(B buf, V v) { encoder.encode(buf, v); }
		};
	}

	static <B, V> StreamCodec<B, V> unit(V value) {
		return of((buf, v) -> {
			if (!v.equals(value)) throw new IllegalStateException("Can't encode " + v + ", expected " + value);
		}, buf -> value);
	}

	default <O> StreamCodec<B, O> map(Function<? super V, ? extends O> to, Function<? super O, ? extends V> from) {
		return of((buf, o) -> encode(buf, from.apply(o)), buf -> to.apply(decode(buf)));
	}

	default <O> StreamCodec<B, O> apply(CodecOperation<B, V, O> operation) { return operation.apply(this); }

	@SuppressWarnings("unchecked")
	default <S extends B> StreamCodec<S, V> cast() { return (StreamCodec<S, V>) this; }

	interface CodecOperation<B, S, T> {
		StreamCodec<B, T> apply(StreamCodec<B, S> codec);
	}

	static <B, C, T1> StreamCodec<B, C> composite(
			StreamCodec<? super B, T1> c1, Function<C, T1> f1,
			Function<T1, C> ctor) {
		return new StreamCodec<>() {
			public C decode(B buf) { return ctor.apply(c1.decode(buf)); }
			public void encode(B buf, C v) {
				c1.encode(buf, f1.apply(v));
			}
		};
	}

	static <B, C, T1, T2> StreamCodec<B, C> composite(
			StreamCodec<? super B, T1> c1, Function<C, T1> f1,
			StreamCodec<? super B, T2> c2, Function<C, T2> f2,
			BiFunction<T1, T2, C> ctor) {
		return new StreamCodec<>() {
			public C decode(B buf) { return ctor.apply(c1.decode(buf), c2.decode(buf)); }
			public void encode(B buf, C v) {
				c1.encode(buf, f1.apply(v));
				c2.encode(buf, f2.apply(v));
			}
		};
	}

	static <B, C, T1, T2, T3> StreamCodec<B, C> composite(
			StreamCodec<? super B, T1> c1, Function<C, T1> f1,
			StreamCodec<? super B, T2> c2, Function<C, T2> f2,
			StreamCodec<? super B, T3> c3, Function<C, T3> f3,
			Function3<T1, T2, T3, C> ctor) {
		return new StreamCodec<>() {
			public C decode(B buf) { return ctor.apply(c1.decode(buf), c2.decode(buf), c3.decode(buf)); }
			public void encode(B buf, C v) {
				c1.encode(buf, f1.apply(v));
				c2.encode(buf, f2.apply(v));
				c3.encode(buf, f3.apply(v));
			}
		};
	}

	/**
	 * The composite overloads end at four fields here, while Minecraft's StreamCodec has overloads
	 * for more fields.
	 */
	static <B, C, T1, T2, T3, T4> StreamCodec<B, C> composite(
			StreamCodec<? super B, T1> c1, Function<C, T1> f1,
			StreamCodec<? super B, T2> c2, Function<C, T2> f2,
			StreamCodec<? super B, T3> c3, Function<C, T3> f3,
			StreamCodec<? super B, T4> c4, Function<C, T4> f4,
			Function4<T1, T2, T3, T4, C> ctor) {
		return new StreamCodec<>() {
			public C decode(B buf) { return ctor.apply(c1.decode(buf), c2.decode(buf), c3.decode(buf), c4.decode(buf)); }
			public void encode(B buf, C v) {
				c1.encode(buf, f1.apply(v));
				c2.encode(buf, f2.apply(v));
				c3.encode(buf, f3.apply(v));
				c4.encode(buf, f4.apply(v));
			}
		};
	}
}
