// Stand-in for Minecraft's net.minecraft.server.MinecraftServer.
package net.minecraft.server;

import java.nio.file.Path;
import java.util.List;
import java.util.function.BooleanSupplier;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.RegistryDataLoader;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.resources.MultiPackResourceManager;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.storage.LevelResource;

public class MinecraftServer {
	private final Path worldDirectory;
	private final boolean dedicated;
	private RegistryAccess registryAccess = RegistryAccess.fromRegistryOfRegistries(BuiltInRegistries.REGISTRY);
	private final PlayerList playerList = new PlayerList(this);
	private ResourceManager resourceManager;
	private ServerAdvancementManager advancements;
	private RecipeManager recipes;
	private ServerLevel overworld;
	private int tickCount;
	private boolean running;

	public MinecraftServer(Path serverDirectory, String worldName, boolean dedicated) {
		this.worldDirectory = serverDirectory.resolve(dedicated ? worldName : "saves/" + worldName);
		this.dedicated = dedicated;
	}

	public void start() {
		resourceManager = new MultiPackResourceManager(PackType.SERVER_DATA);
		registryAccess = RegistryDataLoader.load(resourceManager, registryAccess, RegistryDataLoader.WORLDGEN_REGISTRIES);
		advancements = new ServerAdvancementManager(resourceManager);
		recipes = new RecipeManager(resourceManager);
		ServerLifecycleEvents.SERVER_STARTING.invoker().onServerStarting(this);
		overworld = new ServerLevel(this);
		running = true;
		ServerLifecycleEvents.SERVER_STARTED.invoker().onServerStarted(this);
	}

	/**
	 * Saves nothing: it only removes players between the stopping and stopped events. Minecraft's
	 * shutdown also saves players and levels.
	 */
	public void stop() {
		if (!running) return;
		running = false;
		ServerLifecycleEvents.SERVER_STOPPING.invoker().onServerStopping(this);
		playerList.removeAll();
		ServerLifecycleEvents.SERVER_STOPPED.invoker().onServerStopped(this);
	}

	public void tickServer(BooleanSupplier haveTime) {
		ServerTickEvents.START_SERVER_TICK.invoker().onStartTick(this);
		tickCount++;
		for (ServerLevel level : getAllLevels()) level.tick(haveTime);
		ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(this);
	}

	public int getTickCount() { return tickCount; }

	public boolean isRunning() { return running; }

	public boolean isDedicatedServer() { return dedicated; }

	public Path getWorldPath(LevelResource resource) { return worldDirectory.resolve(resource.id()).normalize(); }

	public ServerLevel overworld() { return overworld; }

	/**
	 * Only the overworld exists here, while Minecraft's server also holds the nether and end
	 * levels.
	 */
	public Iterable<ServerLevel> getAllLevels() { return overworld == null ? List.of() : List.of(overworld); }

	public PlayerList getPlayerList() { return playerList; }

	public ServerAdvancementManager getAdvancements() { return advancements; }

	public ResourceManager getResourceManager() { return resourceManager; }

	public RecipeManager getRecipeManager() { return recipes; }

	public RegistryAccess registryAccess() { return registryAccess; }
}
