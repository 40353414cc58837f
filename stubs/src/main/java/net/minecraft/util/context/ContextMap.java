// Stand-in for Minecraft's net.minecraft.util.context.ContextMap.
package net.minecraft.util.context;

import java.util.HashMap;
import java.util.Map;
import java.util.NoSuchElementException;

public class ContextMap {
	private final Map<ContextKey<?>, Object> values;

	ContextMap(Map<ContextKey<?>, Object> values) { this.values = values; }

	public boolean has(ContextKey<?> key) { return values.containsKey(key); }

	@SuppressWarnings("unchecked")
	public <T> T getOptional(ContextKey<T> key) { return (T) values.get(key); }

	public <T> T getOrThrow(ContextKey<T> key) {
		T v = getOptional(key);
		if (v == null) throw new NoSuchElementException(key.toString());
		return v;
	}

	public static class Builder {
		private final Map<ContextKey<?>, Object> values = new HashMap<>();

		public <T> Builder withParameter(ContextKey<T> key, T value) { values.put(key, value); return this; }
		/**
		 * Ignores the set; Minecraft's create throws when a required key is missing or a key is
		 * not allowed.
		 */
		public ContextMap create(ContextKeySet set) { return new ContextMap(new HashMap<>(values)); }
	}
}
