// Stand-in for Minecraft's net.minecraft.core.component.DataComponentMap.
package net.minecraft.core.component;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Map;
import java.util.Set;

public interface DataComponentMap extends DataComponentGetter {
	DataComponentMap EMPTY = new Builder().build();

	Set<DataComponentType<?>> keySet();

	default boolean has(DataComponentType<?> type) { return get(type) != null; }

	default int size() { return keySet().size(); }

	default boolean isEmpty() { return size() == 0; }

	static Builder builder() { return new Builder(); }

	class Builder {
		private final Map<DataComponentType<?>, Object> map = new IdentityHashMap<>();

		public <T> Builder set(DataComponentType<T> type, T value) {
			if (value == null) map.remove(type);
			else map.put(type, value);
			return this;
		}

		public Builder addAll(DataComponentMap other) {
			for (DataComponentType<?> t : other.keySet()) map.put(t, other.get(t));
			return this;
		}

		@SuppressWarnings("unchecked")
		public DataComponentMap build() {
			Map<DataComponentType<?>, Object> copy = Collections.unmodifiableMap(new IdentityHashMap<>(map));
			return new DataComponentMap() {
				public <T> T get(DataComponentType<? extends T> type) { return (T) copy.get(type); }
				public Set<DataComponentType<?>> keySet() { return copy.keySet(); }
				@Override public boolean equals(Object o) { return o instanceof DataComponentMap m && m.keySet().equals(keySet()) && keySet().stream().allMatch(t -> copy.get(t).equals(m.get(t))); }
				@Override public int hashCode() { return copy.hashCode(); }
				@Override public String toString() { return copy.toString(); }
			};
		}
	}
}
