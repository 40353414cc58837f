// Stand-in for Minecraft's net.minecraft.server.level.ServerPlayer.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;
import java.util.OptionalInt;

import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundContainerSetContentPacket;
import net.minecraft.network.protocol.game.ClientboundOpenScreenPacket;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.PlayerAdvancements;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

public class ServerPlayer extends Player {
	private final MinecraftServer server;
	/**
	 * A fresh, unsaved progress map per player; Minecraft loads it through the server's player
	 * list.
	 */
	private final PlayerAdvancements advancements = new PlayerAdvancements();
	public final ServerPlayerGameMode gameMode = new ServerPlayerGameMode(this);
	public ServerGamePacketListenerImpl connection;
	public final List<ClientMessage> clientMessages = new ArrayList<>();

	public ServerPlayer(MinecraftServer server, ServerLevel level, String name) {
		super(level, name);
		this.server = server;
	}

	@Override
	public ServerLevel level() {
		return (ServerLevel) super.level();
	}

	public MinecraftServer getServer() {
		return server;
	}

	public PlayerAdvancements getAdvancements() {
		return advancements;
	}

	@Override
	public void displayClientMessage(Component message, boolean overlay) {
		// Stores the message instead of sending a chat packet to the client as Minecraft does.
		clientMessages.add(new ClientMessage(message, overlay));
	}

	@Override
	public OptionalInt openMenu(MenuProvider provider) {
		if (provider == null) return OptionalInt.empty();
		if (containerMenu != inventoryMenu) closeContainer();
		containerCounter = containerCounter % 100 + 1;
		AbstractContainerMenu menu = provider.createMenu(containerCounter, getInventory(), this);
		if (menu == null) return OptionalInt.empty();
		containerMenu = menu;
		if (connection != null) {
			connection.send(new ClientboundOpenScreenPacket(menu.containerId, menu.getType(), provider.getDisplayName()));
			List<ItemStack> items = new ArrayList<>();
			for (Slot slot : menu.slots) items.add(slot.getItem().copy());
			connection.send(new ClientboundContainerSetContentPacket(menu.containerId, items, menu.getCarried().copy()));
		}
		return OptionalInt.of(containerCounter);
	}

	@Override
	public void closeContainer() {
		if (containerMenu != inventoryMenu) containerMenu.removed(this);
		super.closeContainer();
	}

	public record ClientMessage(Component message, boolean overlay) {
	}
}
