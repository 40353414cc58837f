// Stand-in for Minecraft's net.minecraft.server.network.ServerGamePacketListenerImpl.
package net.minecraft.server.network;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

public class ServerGamePacketListenerImpl {
	public final ServerPlayer player;
	private final MinecraftServer server;
	public final List<Packet<?>> sentPackets = new ArrayList<>();
	public ClientGamePacketListener clientListener;
	public int latency;

	public ServerGamePacketListenerImpl(MinecraftServer server, ServerPlayer player) {
		this.server = server;
		this.player = player;
		player.connection = this;
	}

	public ServerPlayer getPlayer() { return player; }

	public MinecraftServer getServer() { return server; }

	public int latency() { return latency; }

	@SuppressWarnings("unchecked")
	public void send(Packet<?> packet) {
		// Keeps each packet and hands it straight to clientListener, if set, instead of sending it
		// over a network connection.
		sentPackets.add(packet);
		if (clientListener != null) ((Packet<ClientGamePacketListener>) packet).handle(clientListener);
	}
}
