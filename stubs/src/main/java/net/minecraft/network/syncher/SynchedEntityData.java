// Stand-in for Minecraft's net.minecraft.network.syncher.SynchedEntityData.
package net.minecraft.network.syncher;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class SynchedEntityData {
	private static final Map<Class<?>, Integer> LAST_ID = new HashMap<>();
	private final SyncedDataHolder entity;
	private final Object[] values;
	private boolean dirty;

	private SynchedEntityData(SyncedDataHolder entity, Object[] values) {
		this.entity = entity;
		this.values = values;
	}

	/**
	 * Ids have no upper limit here, whereas Minecraft throws once an id passes its maximum.
	 */
	public static synchronized <T> EntityDataAccessor<T> defineId(Class<? extends SyncedDataHolder> clazz, EntityDataSerializer<T> serializer) {
		int id;
		if (LAST_ID.containsKey(clazz)) id = LAST_ID.get(clazz) + 1;
		else {
			id = 0;
			for (Class<?> c = clazz.getSuperclass(); c != null; c = c.getSuperclass())
				if (LAST_ID.containsKey(c)) {
					id = LAST_ID.get(c) + 1;
					break;
				}
		}
		LAST_ID.put(clazz, id);
		return serializer.createAccessor(id);
	}

	@SuppressWarnings("unchecked")
	public <T> T get(EntityDataAccessor<T> accessor) { return (T) values[accessor.id()]; }

	public <T> void set(EntityDataAccessor<T> accessor, T value) { set(accessor, value, false); }

	public <T> void set(EntityDataAccessor<T> accessor, T value, boolean force) {
		if (force || !Objects.equals(value, values[accessor.id()])) {
			values[accessor.id()] = value;
			dirty = true;
			entity.onSyncedDataUpdated(accessor);
		}
	}

	public static class Builder {
		private final SyncedDataHolder entity;
		private final Map<Integer, Object> values = new HashMap<>();

		public Builder(SyncedDataHolder entity) { this.entity = entity; }

		public <T> Builder define(EntityDataAccessor<T> accessor, T value) {
			if (values.containsKey(accessor.id())) throw new IllegalArgumentException("Duplicate id value for " + accessor.id() + "!");
			values.put(accessor.id(), value);
			return this;
		}

		public SynchedEntityData build() {
			// Ids that were never defined are left as null slots, where Minecraft's build throws
			// for them.
			Object[] arr = new Object[values.keySet().stream().mapToInt(i -> i + 1).max().orElse(0)];
			values.forEach((i, v) -> arr[i] = v);
			return new SynchedEntityData(entity, arr);
		}
	}
}
