// Stand-in for Minecraft's net.minecraft.client.resources.sounds.SoundInstance.
package net.minecraft.client.resources.sounds;

import net.minecraft.resources.Identifier;
import net.minecraft.util.RandomSource;

public interface SoundInstance {
    Identifier getIdentifier();

    boolean isLooping();

    static RandomSource createUnseededRandom() {
        return RandomSource.create();
    }
}
