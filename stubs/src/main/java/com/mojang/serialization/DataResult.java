// Stand-in for Minecraft's com.mojang.serialization.DataResult.
package com.mojang.serialization;

import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;

public final class DataResult<R> {
	private final R value;
	private final String error;

	private DataResult(R value, String error) { this.value = value; this.error = error; }

	public static <R> DataResult<R> success(R value) { return new DataResult<>(value, null); }
	/**
	 * Called at once, unlike DFU, which calls the supplier only when the message is read.
	 */
	public static <R> DataResult<R> error(Supplier<String> message) { return new DataResult<>(null, message.get()); }

	public boolean isSuccess() { return error == null; }
	public boolean isError() { return error != null; }
	public Optional<R> result() { return error == null ? Optional.ofNullable(value) : Optional.empty(); }
	public Optional<String> message() { return Optional.ofNullable(error); }
	/**
	 * Errors here carry no partial value, so this is empty on any error; DFU may return one.
	 */
	public Optional<R> resultOrPartial(Consumer<String> onError) {
		if (error != null) onError.accept(error);
		return result();
	}
	public Optional<R> resultOrPartial() { return result(); }
	public R getOrThrow() {
		if (error != null) throw new IllegalStateException(error);
		return value;
	}
	public <E extends Throwable> R getOrThrow(Function<String, E> exception) throws E {
		if (error != null) throw exception.apply(error);
		return value;
	}
	public <T> DataResult<T> map(Function<? super R, ? extends T> f) {
		return error == null ? success(f.apply(value)) : new DataResult<>(null, error);
	}
	@SuppressWarnings("unchecked")
	public <T> DataResult<T> flatMap(Function<? super R, ? extends DataResult<T>> f) {
		return error == null ? f.apply(value) : (DataResult<T>) this;
	}
	public DataResult<R> mapError(Function<String, String> f) { return error == null ? this : new DataResult<>(null, f.apply(error)); }

	@Override public String toString() { return error == null ? "DataResult[" + value + "]" : "DataResult.Error[" + error + "]"; }
}
