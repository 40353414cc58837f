// Stand-in for Minecraft's net.minecraft.client.sounds.SoundManager.
package net.minecraft.client.sounds;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.client.resources.sounds.TickableSoundInstance;

public class SoundManager {
    public final List<SoundInstance> played = new ArrayList<>();
    public final List<SoundInstance> active = new ArrayList<>();
    private final List<SoundEventListener> listeners = new ArrayList<>();

    public void play(SoundInstance sound) {
        // Plays no audio: the sound is only recorded and sent to listeners with a fixed range of
        // 16, unlike Minecraft's manager.
        if (sound instanceof TickableSoundInstance tickable && tickable.isStopped()) return;
        played.add(sound);
        active.add(sound);
        for (SoundEventListener listener : List.copyOf(listeners)) listener.onPlaySound(sound, new WeighedSoundEvents(sound.getIdentifier()), 16.0F);
    }

    public boolean isActive(SoundInstance sound) {
        return active.contains(sound);
    }

    public void stop(SoundInstance sound) {
        active.remove(sound);
    }

    public void addListener(SoundEventListener listener) {
        listeners.add(listener);
    }

    public void tick() {
        for (SoundInstance sound : List.copyOf(active)) {
            if (sound instanceof TickableSoundInstance tickable) {
                tickable.tick();
                if (tickable.isStopped()) active.remove(sound);
            } else if (!sound.isLooping()) {
                active.remove(sound);
            }
        }
    }
}
