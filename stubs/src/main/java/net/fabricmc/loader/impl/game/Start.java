// Stand-in for Fabric's game launcher: boots the game, the mods and an integrated server with one player.
package net.fabricmc.loader.impl.game;

import de.maxhenkel.voicechat.plugins.PluginManager;

import java.nio.file.Path;

import net.caffeinemc.mods.sodium.client.config.ConfigManager;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.item.v1.DefaultItemComponentEvents;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.Bootstrap;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

public final class Start {
	private static boolean booted;

	private Start() {
	}

	/** The game's registries, then every main entrypoint, then (on a client) every client one and the client hosts. */
	public static synchronized void boot() {
		if (booted) {
			return;
		}
		booted = true;
		Bootstrap.bootStrap();
		FabricLoader loader = FabricLoader.getInstance();
		loader.getEntrypoints("main", ModInitializer.class).forEach(ModInitializer::onInitialize);
		DefaultItemComponentEvents.apply();
		if (loader.getEnvironmentType() == EnvType.CLIENT) {
			loader.getEntrypoints("client", ClientModInitializer.class).forEach(ClientModInitializer::onInitializeClient);
			ConfigManager.registerConfigsLate();
			PluginManager.INSTANCE.init();
			Minecraft.getInstance().run();
		}
	}

	/** Starts an integrated server with one level in the given game directory. */
	public static MinecraftServer startServer(Path gameDir) {
		MinecraftServer server = new MinecraftServer(gameDir, "world", false);
		Minecraft.getInstance().singleplayerServer = server;
		server.start();
		return server;
	}

	/** Lets a player join: the client's level and player first, then the server's player. */
	public static ServerPlayer join(MinecraftServer server, String name) {
		Minecraft mc = Minecraft.getInstance();
		mc.level = new ClientLevel();
		mc.player = new LocalPlayer(mc.level, new ClientPacketListener(), name);
		mc.level.addEntity(mc.player);
		ServerPlayer player = new ServerPlayer(server, server.overworld(), name);
		mc.player.setId(player.getId());
		server.getPlayerList().placeNewPlayer(player).clientListener = mc.player.connection;
		return player;
	}

	public static void main(String[] args) {
		boot();
		MinecraftServer server = startServer(FabricLoader.getInstance().getGameDir());
		ServerPlayer player = join(server, "Player");
		System.out.println("Joined: " + player.getName().getString());
		// Instead of a real game loop, runs a fixed 40 rounds of one server tick then one client
		// tick.
		for (int tick = 0; tick < 40; tick++) {
			server.tickServer(() -> true);
			Minecraft.getInstance().tick();
		}
		System.out.println("Ran " + server.getTickCount() + " server ticks");
		count("blocks", BuiltInRegistries.BLOCK);
		count("items", BuiltInRegistries.ITEM);
		count("entity types", BuiltInRegistries.ENTITY_TYPE);
		count("block entity types", BuiltInRegistries.BLOCK_ENTITY_TYPE);
		count("effects", BuiltInRegistries.MOB_EFFECT);
		count("sounds", BuiltInRegistries.SOUND_EVENT);
		server.stop();
		System.out.println("Stopped");
	}

	private static void count(String name, Registry<?> registry) {
		System.out.println("Registered " + name + ": " + registry.keySet().stream()
				.filter(id -> id.getNamespace().equals("great_green_expansion")).count());
	}
}
