// Stand-in for Minecraft's net.minecraft.client.Minecraft.
package net.minecraft.client;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientLifecycleEvents;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.minecraft.client.color.block.BlockColors;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.PlayerSkinRenderCache;
import net.minecraft.client.renderer.ShaderManager;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderDispatcher;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.resources.MultiPackResourceManager;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.entity.Entity;
import org.jspecify.annotations.Nullable;

public class Minecraft {
    private static @Nullable Minecraft instance;
    public @Nullable LocalPlayer player;
    public @Nullable ClientLevel level;
    public @Nullable Screen screen;
    public @Nullable Entity cameraEntity;
    public @Nullable MinecraftServer singleplayerServer;
    public final Options options = new Options();
    public final GameRenderer gameRenderer = new GameRenderer();
    public final ParticleEngine particleEngine = new ParticleEngine();
    public boolean paused;
    public float partialTick;
    private final SoundManager soundManager = new SoundManager();
    private final ShaderManager shaderManager = new ShaderManager();
    private final BlockColors blockColors = new BlockColors();
    private final PlayerSkinRenderCache playerSkinRenderCache = new PlayerSkinRenderCache();
    private @Nullable ResourceManager resourceManager;
    private @Nullable EntityRenderDispatcher entityRenderDispatcher;
    private @Nullable BlockEntityRenderDispatcher blockEntityRenderDispatcher;

    public static Minecraft getInstance() {
        if (instance == null) instance = new Minecraft();
        return instance;
    }

    public void run() {
        ClientLifecycleEvents.CLIENT_STARTED.invoker().onClientStarted(this);
    }

    public void tick() {
        ClientTickEvents.START_CLIENT_TICK.invoker().onStartTick(this);
        if (!paused) {
            if (level != null) level.tickEntities();
            if (level != null) level.tick(() -> true);
            if (level != null && player != null) level.animateTick(player.blockPosition().getX(), player.blockPosition().getY(), player.blockPosition().getZ());
            particleEngine.tick();
        }
        soundManager.tick();
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(this);
    }

    public void disconnect() {
        ClientPacketListener connection = getConnection();
        if (connection != null) ClientPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(connection, this);
        player = null;
        level = null;
        cameraEntity = null;
    }

    public void setScreen(@Nullable Screen screen) {
        // The previous screen gets no removed() call, and the new one is sized from its own width
        // and height. Minecraft calls removed() on the old screen and sizes the new one from the
        // window's GUI-scaled size.
        this.screen = screen;
        if (screen != null) screen.init(this, screen.width, screen.height);
    }

    public @Nullable MinecraftServer getSingleplayerServer() {
        return singleplayerServer;
    }

    public boolean isPaused() {
        return paused;
    }

    public @Nullable Entity getCameraEntity() {
        return cameraEntity != null ? cameraEntity : player;
    }

    public @Nullable ClientPacketListener getConnection() {
        return player == null ? null : player.connection;
    }

    public DeltaTracker getDeltaTracker() {
        // The runsNormally argument is ignored, so partialTick comes back even while paused.
        // Minecraft's timer answers false with a value that stops advancing during a pause.
        return runsNormally -> partialTick;
    }

    public SoundManager getSoundManager() {
        return soundManager;
    }

    public ShaderManager getShaderManager() {
        return shaderManager;
    }

    public BlockColors getBlockColors() {
        return blockColors;
    }

    public PlayerSkinRenderCache playerSkinRenderCache() {
        return playerSkinRenderCache;
    }

    public EntityRenderDispatcher getEntityRenderDispatcher() {
        if (entityRenderDispatcher == null) entityRenderDispatcher = new EntityRenderDispatcher();
        return entityRenderDispatcher;
    }

    public BlockEntityRenderDispatcher getBlockEntityRenderDispatcher() {
        if (blockEntityRenderDispatcher == null) blockEntityRenderDispatcher = new BlockEntityRenderDispatcher();
        return blockEntityRenderDispatcher;
    }

    public ResourceManager getResourceManager() {
        if (resourceManager == null) resourceManager = new MultiPackResourceManager(PackType.CLIENT_RESOURCES);
        return resourceManager;
    }
}
