// Stand-in for Fabric's net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientLifecycleEvents.
package net.fabricmc.fabric.api.client.event.lifecycle.v1;

import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.fabric.api.event.EventFactory;
import net.minecraft.client.Minecraft;

public final class ClientLifecycleEvents {
	private ClientLifecycleEvents() {
	}

	public static final Event<ClientStarted> CLIENT_STARTED = EventFactory.createArrayBacked(ClientStarted.class, ls -> client -> {
		for (ClientStarted l : ls) l.onClientStarted(client);
	});

	@FunctionalInterface
	public interface ClientStarted {
		void onClientStarted(Minecraft client);
	}
}
