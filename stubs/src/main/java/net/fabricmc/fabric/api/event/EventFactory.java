// Stand-in for Fabric's net.fabricmc.fabric.api.event.EventFactory.
package net.fabricmc.fabric.api.event;

import java.lang.reflect.Array;
import java.util.function.Function;

public final class EventFactory {
	private EventFactory() {
	}

	public static <T> Event<T> createArrayBacked(Class<? super T> type, Function<T[], T> invokerFactory) {
		return new Event<T>() {
			@SuppressWarnings("unchecked")
			private T[] listeners = (T[]) Array.newInstance(type, 0);

			{
				invoker = invokerFactory.apply(listeners);
			}

			@Override
			public synchronized void register(T listener) {
				T[] next = java.util.Arrays.copyOf(listeners, listeners.length + 1);
				next[listeners.length] = listener;
				listeners = next;
				invoker = invokerFactory.apply(listeners);
			}
		};
	}
}
