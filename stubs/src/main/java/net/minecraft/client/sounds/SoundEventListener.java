// Stand-in for Minecraft's net.minecraft.client.sounds.SoundEventListener.
package net.minecraft.client.sounds;

import net.minecraft.client.resources.sounds.SoundInstance;

@FunctionalInterface
public interface SoundEventListener {
    void onPlaySound(SoundInstance sound, WeighedSoundEvents events, float range);
}
