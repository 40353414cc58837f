// Stand-in for Minecraft's net.minecraft.client.multiplayer.ClientPacketListener.
package net.minecraft.client.multiplayer;

public class ClientPacketListener {
    private final SessionSearchTrees searchTrees = new SessionSearchTrees();

    public SessionSearchTrees searchTrees() {
        return searchTrees;
    }
}
