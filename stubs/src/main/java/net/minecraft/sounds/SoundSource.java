// Stand-in for Minecraft's net.minecraft.sounds.SoundSource.
package net.minecraft.sounds;

import java.util.Locale;

/**
 * Minecraft's enum has more categories.
 */
public enum SoundSource {
	BLOCKS, HOSTILE, NEUTRAL, PLAYERS, AMBIENT, RECORDS;

	public String getName() { return name().toLowerCase(Locale.ROOT); }
}
