package dev.brileto.greatgreenexpansion.client;

import dev.brileto.greatgreenexpansion.mixin.EntityBoundSoundInstanceAccessor;
import dev.brileto.greatgreenexpansion.network.StopEntitySoundPayload;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientLifecycleEvents;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.sounds.EntityBoundSoundInstance;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.resources.Identifier;

/** Tracks this mod's playing entity-bound sounds so the server can stop one
 *  for a given entity with a StopEntitySoundPayload. */
@Environment(EnvType.CLIENT)
public final class EntitySoundStops {
    private EntitySoundStops() {}

    // This mod's entity-bound sounds that are still playing.
    private static final List<EntityBoundSoundInstance> PLAYING = new ArrayList<>();

    public static void init() {
        // Collect every entity-bound sound of this mod as it starts playing.
        ClientLifecycleEvents.CLIENT_STARTED.register(client ->
            client.getSoundManager().addListener((sound, events, range) -> {
                if (sound instanceof EntityBoundSoundInstance entitySound
                    && "great_green_expansion".equals(entitySound.getIdentifier().getNamespace())) {
                    // Pruning before adding keeps finished sounds from piling up between ticks.
                    prune();
                    PLAYING.add(entitySound);
                }
            }));
        ClientPlayNetworking.registerGlobalReceiver(StopEntitySoundPayload.TYPE, (payload, ctx) ->
            stop(payload.entityId(), payload.sound()));
        // Cleared on disconnect, so no instance bound to an entity of the previous world is kept.
        ClientPlayConnectionEvents.DISCONNECT.register((handler, client) -> PLAYING.clear());
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // Skips the sound manager lookup when nothing is tracked.
            if (!PLAYING.isEmpty()) {
                prune();
            }
        });
    }

    // Drops sounds that are no longer active.
    private static void prune() {
        SoundManager sounds = Minecraft.getInstance().getSoundManager();
        PLAYING.removeIf(sound -> !sounds.isActive(sound));
    }

    // Stops the tracked sounds with the given id bound to the given entity.
    private static void stop(int entityId, Identifier id) {
        SoundManager sounds = Minecraft.getInstance().getSoundManager();
        Iterator<EntityBoundSoundInstance> it = PLAYING.iterator();
        while (it.hasNext()) {
            var sound = it.next();
            // Finished sounds are dropped during the same scan.
            if (!sounds.isActive(sound)) {
                it.remove();
                continue;
            }
            // Every match is stopped, not just the first, when the same sound plays more than once
            // on one entity.
            if (sound.getIdentifier().equals(id)
                    && ((EntityBoundSoundInstanceAccessor) sound).great_green_expansion$entity().getId() == entityId) {
                sounds.stop(sound);
                it.remove();
            }
        }
    }
}
