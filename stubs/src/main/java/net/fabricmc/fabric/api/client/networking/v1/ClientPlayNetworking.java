// Stand-in for Fabric's net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking.
package net.fabricmc.fabric.api.client.networking.v1;

import net.fabricmc.fabric.impl.networking.NetworkingImpl;
import net.minecraft.client.Minecraft;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

public final class ClientPlayNetworking {
	private ClientPlayNetworking() {
	}

	public static <T extends CustomPacketPayload> boolean registerGlobalReceiver(CustomPacketPayload.Type<T> type, PlayPayloadHandler<T> handler) {
		return NetworkingImpl.CLIENT_RECEIVERS.putIfAbsent(type, handler) == null;
	}

	public static boolean canSend(CustomPacketPayload.Type<?> type) {
		return NetworkingImpl.SERVER_RECEIVERS.containsKey(type) && NetworkingImpl.serverPlayer() != null;
	}

	public static void send(CustomPacketPayload payload) {
		NetworkingImpl.toServer(payload);
	}

	@FunctionalInterface
	public interface PlayPayloadHandler<T extends CustomPacketPayload> {
		void receive(T payload, Context context);
	}

	public interface Context {
		Minecraft client();
	}
}
