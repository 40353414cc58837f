// Stand-in for Fabric's net.fabricmc.fabric.api.event.Event.
package net.fabricmc.fabric.api.event;

public abstract class Event<T> {
	protected volatile T invoker;

	public final T invoker() {
		return invoker;
	}

	public abstract void register(T listener);
}
