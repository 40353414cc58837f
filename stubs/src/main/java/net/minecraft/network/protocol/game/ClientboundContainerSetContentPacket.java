// Stand-in for Minecraft's net.minecraft.network.protocol.game.ClientboundContainerSetContentPacket.
package net.minecraft.network.protocol.game;

import java.util.List;
import net.minecraft.network.protocol.Packet;
import net.minecraft.world.item.ItemStack;

/**
 * Lacks the state id component that Minecraft's packet carries.
 */
public record ClientboundContainerSetContentPacket(int containerId, List<ItemStack> items, ItemStack carriedItem) implements Packet<ClientGamePacketListener> {
	@Override public void handle(ClientGamePacketListener listener) { listener.handleContainerContent(this); }
}
