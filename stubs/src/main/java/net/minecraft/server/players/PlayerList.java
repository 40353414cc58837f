// Stand-in for Minecraft's net.minecraft.server.players.PlayerList.
package net.minecraft.server.players;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;

public class PlayerList {
	private final MinecraftServer server;
	private final List<ServerPlayer> players = new ArrayList<>();

	public PlayerList(MinecraftServer server) { this.server = server; }

	/**
	 * Skips what Minecraft also does here: loading saved data, sending login packets and
	 * announcing the join.
	 */
	public ServerGamePacketListenerImpl placeNewPlayer(ServerPlayer player) {
		ServerGamePacketListenerImpl handler = new ServerGamePacketListenerImpl(server, player);
		players.add(player);
		player.level().addFreshEntity(player);
		ServerPlayConnectionEvents.JOIN.invoker().onPlayReady(handler, ServerPlayNetworking.getSender(handler), server);
		return handler;
	}

	public void remove(ServerPlayer player) {
		players.remove(player);
		player.discard();
	}

	public void removeAll() { new ArrayList<>(players).forEach(this::remove); }

	public List<ServerPlayer> getPlayers() { return players; }

	public ServerPlayer getPlayer(UUID id) {
		for (ServerPlayer p : players) if (p.getUUID().equals(id)) return p;
		return null;
	}
}
