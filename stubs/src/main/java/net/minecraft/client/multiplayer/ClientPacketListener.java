// Stand-in for Minecraft's net.minecraft.client.multiplayer.ClientPacketListener.
package net.minecraft.client.multiplayer;

import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.network.protocol.game.ClientboundContainerSetContentPacket;
import net.minecraft.network.protocol.game.ClientboundOpenScreenPacket;
import net.minecraft.network.protocol.game.ClientboundStopSoundPacket;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.storage.ValueInput;

/**
 * Each handler runs on the calling thread, while Minecraft's handlers first hand the packet to the
 * client thread.
 */
public class ClientPacketListener implements ClientGamePacketListener {
    private final SessionSearchTrees searchTrees = new SessionSearchTrees();

    public SessionSearchTrees searchTrees() {
        return searchTrees;
    }

    @Override
    public void handleStopSoundEvent(ClientboundStopSoundPacket packet) {
        SoundManager sounds = Minecraft.getInstance().getSoundManager();
        // Matches by sound name only and ignores the packet's source, while Minecraft's handler
        // passes both to the sound manager.
        for (SoundInstance sound : List.copyOf(sounds.active)) if (sound.getIdentifier().equals(packet.getName())) sounds.stop(sound);
    }

    @Override
    public void handleBlockEntityData(ClientboundBlockEntityDataPacket packet) {
        Minecraft mc = Minecraft.getInstance();
        BlockEntity be = mc.level == null ? null : mc.level.getBlockEntity(packet.getPos());
        if (be != null && be.getType() == packet.getType()) be.loadCustomOnly(new ValueInput(packet.getTag()));
    }

    @Override
    public void handleOpenScreen(ClientboundOpenScreenPacket packet) {
        MenuScreens.create(packet.getType(), Minecraft.getInstance(), packet.getContainerId(), packet.getTitle());
    }

    @Override
    public void handleContainerContent(ClientboundContainerSetContentPacket packet) {
        Minecraft mc = Minecraft.getInstance();
        AbstractContainerMenu menu = mc.player == null ? null : mc.player.containerMenu;
        if (menu != null && menu.containerId == packet.containerId()) menu.initializeContents(packet.items(), packet.carriedItem());
    }
}
