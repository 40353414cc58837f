// Stand-in for Fabric's net.fabricmc.fabric.impl.networking.NetworkingImpl.
package net.fabricmc.fabric.impl.networking;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.client.Minecraft;
import net.minecraft.core.RegistryAccess;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

public final class NetworkingImpl {
	private NetworkingImpl() {
	}

	public static final Types CLIENTBOUND = new Types(), SERVERBOUND = new Types();
	public static final Map<CustomPacketPayload.Type<?>, Object> SERVER_RECEIVERS = new ConcurrentHashMap<>(), CLIENT_RECEIVERS = new ConcurrentHashMap<>();

	public static final class Types implements PayloadTypeRegistry<RegistryFriendlyByteBuf> {
		private final Map<CustomPacketPayload.Type<?>, StreamCodec<? super RegistryFriendlyByteBuf, ?>> codecs = new HashMap<>();

		@Override
		public synchronized <T extends CustomPacketPayload> CustomPacketPayload.TypeAndCodec<? super RegistryFriendlyByteBuf, T> register(CustomPacketPayload.Type<T> type, StreamCodec<? super RegistryFriendlyByteBuf, T> codec) {
			if (codecs.putIfAbsent(type, codec) != null) throw new IllegalArgumentException("Payload type " + type.id() + " is already registered");
			return new CustomPacketPayload.TypeAndCodec<>(type, codec);
		}

		@SuppressWarnings("unchecked")
		synchronized <T extends CustomPacketPayload> T copy(T payload, RegistryAccess access) {
			StreamCodec<? super RegistryFriendlyByteBuf, T> codec = (StreamCodec<? super RegistryFriendlyByteBuf, T>) codecs.get(payload.type());
			if (codec == null) throw new IllegalArgumentException("Payload type " + payload.type().id() + " is not registered");
			return NetworkingImpl.copy(codec, payload, access);
		}
	}

	public static <T> T copy(StreamCodec<? super RegistryFriendlyByteBuf, T> codec, T value, RegistryAccess access) {
		RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf(access);
		codec.encode(buf, value);
		T copy = codec.decode(buf);
		if (buf.readableBytes() != 0) throw new IllegalStateException(buf.readableBytes() + " bytes left after decoding " + value);
		return copy;
	}

	public static boolean isClientOf(ServerPlayer player) {
		return player.connection != null;
	}

	public static ServerPlayer serverPlayer() {
		Minecraft mc = Minecraft.getInstance();
		MinecraftServer server = mc.player == null ? null : mc.getSingleplayerServer();
		if (server == null) return null;
		ServerPlayer found = null;
		for (ServerPlayer p : server.getPlayerList().getPlayers()) {
			if (p.connection != null && (found == null || p.getUUID().equals(mc.player.getUUID()))) found = p;
		}
		return found;
	}

	@SuppressWarnings({"unchecked", "rawtypes"})
	public static void toClient(ServerPlayer player, CustomPacketPayload payload) {
		CustomPacketPayload copy = CLIENTBOUND.copy(payload, player.registryAccess());
		ClientPlayNetworking.PlayPayloadHandler handler = (ClientPlayNetworking.PlayPayloadHandler) CLIENT_RECEIVERS.get(payload.type());
		if (handler != null && isClientOf(player)) handler.receive(copy, (ClientPlayNetworking.Context) Minecraft::getInstance);
	}

	@SuppressWarnings({"unchecked", "rawtypes"})
	public static void toServer(CustomPacketPayload payload) {
		ServerPlayer player = serverPlayer();
		if (player == null) throw new IllegalStateException("Cannot send packets when not in game!");
		CustomPacketPayload copy = SERVERBOUND.copy(payload, player.registryAccess());
		ServerPlayNetworking.PlayPayloadHandler handler = (ServerPlayNetworking.PlayPayloadHandler) SERVER_RECEIVERS.get(payload.type());
		if (handler != null) handler.receive(copy, (ServerPlayNetworking.Context) () -> player);
	}
}
