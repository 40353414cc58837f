// Stand-in for Fabric's net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking.
package net.fabricmc.fabric.api.networking.v1;

import net.fabricmc.fabric.impl.networking.NetworkingImpl;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;

public final class ServerPlayNetworking {
	private ServerPlayNetworking() {
	}

	public static <T extends CustomPacketPayload> boolean registerGlobalReceiver(CustomPacketPayload.Type<T> type, PlayPayloadHandler<T> handler) {
		return NetworkingImpl.SERVER_RECEIVERS.putIfAbsent(type, handler) == null;
	}

	public static boolean canSend(ServerPlayer player, CustomPacketPayload.Type<?> type) {
		// Checks for a receiver registered in this same process and a connected player, where
		// Fabric checks the channels the client announced.
		return NetworkingImpl.CLIENT_RECEIVERS.containsKey(type) && NetworkingImpl.isClientOf(player);
	}

	public static boolean canSend(ServerGamePacketListenerImpl handler, CustomPacketPayload.Type<?> type) {
		return canSend(handler.player, type);
	}

	public static void send(ServerPlayer player, CustomPacketPayload payload) {
		NetworkingImpl.toClient(player, payload);
	}

	public static PacketSender getSender(ServerGamePacketListenerImpl handler) {
		return payload -> send(handler.player, payload);
	}

	@FunctionalInterface
	public interface PlayPayloadHandler<T extends CustomPacketPayload> {
		void receive(T payload, Context context);
	}

	public interface Context {
		ServerPlayer player();
	}
}
