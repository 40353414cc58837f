// Stand-in for Minecraft's net.minecraft.network.protocol.game.ClientboundStopSoundPacket.
package net.minecraft.network.protocol.game;

import net.minecraft.network.protocol.Packet;
import net.minecraft.resources.Identifier;
import net.minecraft.sounds.SoundSource;

public class ClientboundStopSoundPacket implements Packet<ClientGamePacketListener> {
	private final Identifier name;
	private final SoundSource source;

	public ClientboundStopSoundPacket(Identifier name, SoundSource source) {
		this.name = name;
		this.source = source;
	}

	public Identifier getName() { return name; }

	public SoundSource getSource() { return source; }

	@Override public void handle(ClientGamePacketListener listener) { listener.handleStopSoundEvent(this); }
}
