package dev.brileto.greatgreenexpansion;

import java.nio.file.Path;

import net.fabricmc.loader.impl.game.Start;
import net.minecraft.client.Minecraft;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

/** Boots the mod once as the loader does, and gives each test a fresh integrated server with one player. */
public abstract class ModTest {
	protected MinecraftServer server;
	protected ServerLevel level;
	protected ServerPlayer player;
	protected final Minecraft mc = Minecraft.getInstance();

	@BeforeAll
	static void boot() {
		Start.boot();
	}

	@BeforeEach
	void startServer(@TempDir Path gameDir) {
		server = Start.startServer(gameDir);
		level = server.overworld();
		player = Start.join(server, "Tester");
	}

	@AfterEach
	void stopServer() {
		server.stop();
	}

	protected void tick(int ticks) {
		for (int i = 0; i < ticks; i++) {
			server.tickServer(() -> true);
			mc.tick();
		}
	}

	protected static Identifier id(String path) {
		return Identifier.fromNamespaceAndPath(GreatGreenExpansionMod.MODID, path);
	}

	protected static Block block(String path) {
		return BuiltInRegistries.BLOCK.getValue(id(path));
	}

	protected static Item item(String path) {
		return BuiltInRegistries.ITEM.getValue(id(path));
	}
}
