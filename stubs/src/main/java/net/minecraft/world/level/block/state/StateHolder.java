// Stand-in for Minecraft's net.minecraft.world.level.block.state.StateHolder.
package net.minecraft.world.level.block.state;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.world.level.block.state.properties.Property;

public abstract class StateHolder<O, S extends StateHolder<O, S>> {
	protected final O owner;
	private final Map<Property<?>, Comparable<?>> values;
	StateDefinition<O, S> definition;

	protected StateHolder(O owner, Map<Property<?>, Comparable<?>> values) {
		this.owner = owner;
		this.values = Collections.unmodifiableMap(new LinkedHashMap<>(values));
	}

	public Map<Property<?>, Comparable<?>> getValues() { return values; }

	public boolean hasProperty(Property<?> property) { return values.containsKey(property); }

	public <T extends Comparable<T>> T getValue(Property<T> property) {
		Comparable<?> v = values.get(property);
		if (v == null) throw new IllegalArgumentException("Cannot get property " + property + " as it does not exist in " + owner);
		return property.getValueClass().cast(v);
	}

	@SuppressWarnings("unchecked")
	public <T extends Comparable<T>, V extends T> S setValue(Property<T> property, V value) {
		Comparable<?> old = values.get(property);
		if (old == null) throw new IllegalArgumentException("Cannot set property " + property + " as it does not exist in " + owner);
		if (old.equals(value)) return (S) this;
		if (!property.getPossibleValues().contains(value)) throw new IllegalArgumentException("Cannot set property " + property + " to " + value + " on " + owner);
		Map<Property<?>, Comparable<?>> next = new LinkedHashMap<>(values);
		next.put(property, value);
		return definition.lookup(next);
	}

	public <T extends Comparable<T>> S cycle(Property<T> property) {
		List<T> all = property.getPossibleValues();
		return setValue(property, all.get((all.indexOf(getValue(property)) + 1) % all.size()));
	}

	@Override
	@SuppressWarnings({"unchecked", "rawtypes"})
	public String toString() {
		StringBuilder sb = new StringBuilder(String.valueOf(owner));
		if (!values.isEmpty()) {
			sb.append('[');
			boolean first = true;
			for (Map.Entry<Property<?>, Comparable<?>> e : values.entrySet()) {
				if (!first) sb.append(',');
				first = false;
				sb.append(e.getKey().getName()).append('=').append(((Property) e.getKey()).getName(e.getValue()));
			}
			sb.append(']');
		}
		return sb.toString();
	}
}
