// Stand-in for Fabric's net.fabricmc.fabric.api.client.rendering.v1.RenderStateDataKey.
package net.fabricmc.fabric.api.client.rendering.v1;

import java.util.Map;
import java.util.WeakHashMap;
import java.util.function.Supplier;

public final class RenderStateDataKey<T> {
	final Map<Object, T> values = new WeakHashMap<>();
	private final Supplier<String> name;

	private RenderStateDataKey(Supplier<String> name) {
		this.name = name;
	}

	public static <T> RenderStateDataKey<T> create(Supplier<String> name) {
		return new RenderStateDataKey<>(name);
	}

	@Override
	public String toString() {
		return name.get();
	}
}
