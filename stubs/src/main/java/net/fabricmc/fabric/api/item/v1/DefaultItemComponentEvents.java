// Stand-in for Fabric's net.fabricmc.fabric.api.item.v1.DefaultItemComponentEvents.
package net.fabricmc.fabric.api.item.v1;

import java.util.function.Consumer;

import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.fabric.api.event.EventFactory;
import net.minecraft.core.component.DataComponentMap;
import net.minecraft.world.item.Item;

public final class DefaultItemComponentEvents {
	private DefaultItemComponentEvents() {
	}

	public static final Event<ModifyCallback> MODIFY = EventFactory.createArrayBacked(ModifyCallback.class, ls -> context -> {
		for (ModifyCallback l : ls) l.modify(context);
	});

	private static boolean applied;

	/**
	 * Fabric fires MODIFY itself, but this stub runs the listeners only when apply() is called,
	 * and only on the first call.
	 */
	public static synchronized void apply() {
		if (applied) return;
		applied = true;
		MODIFY.invoker().modify((item, modifier) -> {
			DataComponentMap.Builder builder = DataComponentMap.builder().addAll(item.components());
			modifier.accept(builder);
			item.components = builder.build();
		});
	}

	@FunctionalInterface
	public interface ModifyCallback {
		void modify(ModifyContext context);
	}

	@FunctionalInterface
	public interface ModifyContext {
		void modify(Item item, Consumer<DataComponentMap.Builder> modifier);
	}
}
