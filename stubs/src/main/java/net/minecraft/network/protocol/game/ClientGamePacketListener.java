// Stand-in for Minecraft's net.minecraft.network.protocol.game.ClientGamePacketListener.
package net.minecraft.network.protocol.game;

import net.minecraft.network.PacketListener;

public interface ClientGamePacketListener extends PacketListener {
	void handleStopSoundEvent(ClientboundStopSoundPacket packet);

	void handleBlockEntityData(ClientboundBlockEntityDataPacket packet);

	void handleOpenScreen(ClientboundOpenScreenPacket packet);

	void handleContainerContent(ClientboundContainerSetContentPacket packet);
}
