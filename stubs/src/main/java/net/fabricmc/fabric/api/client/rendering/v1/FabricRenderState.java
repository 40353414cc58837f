// Stand-in for Fabric's net.fabricmc.fabric.api.client.rendering.v1.FabricRenderState.
package net.fabricmc.fabric.api.client.rendering.v1;

public interface FabricRenderState {
	default <T> T getData(RenderStateDataKey<T> key) {
		synchronized (key.values) {
			return key.values.get(this);
		}
	}

	default <T> void setData(RenderStateDataKey<T> key, T value) {
		synchronized (key.values) {
			key.values.put(this, value);
		}
	}
}
