/*
 * Creates and registers the mod's sound events, storing each registered event in a public static
 * field that other code reads when it plays the sound.
 */
package dev.brileto.greatgreenexpansion.init;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.sounds.SoundEvent;

public class GreatGreenExpansionModSounds {

	/**
	 * All these fields stay null until load has run, so any code that plays one of these sounds
	 * must run after load.
	 */
	public static SoundEvent STEAMHISS;
	public static SoundEvent ROSINPRESS;
	public static SoundEvent PRESSREADYCLICK;
	public static SoundEvent PRESSSTART;
	public static SoundEvent PRESSREADY;
	public static SoundEvent SUCTIONSFX;
	public static SoundEvent RIPSFX;
	public static SoundEvent HOOKAHRIP;
	public static SoundEvent JPULL;
	public static SoundEvent GRINDERSFX;
	public static SoundEvent GRINDERHOLDLOOP;
	public static SoundEvent GRINDERHOLDPOP;
	public static SoundEvent STARGAZER_SONG;
	public static SoundEvent OKTA_SONG;

	/**
	 * Call once at mod initialization; each call registers all fourteen identifiers again, which
	 * the registry rejects as duplicates.
	 */
	public static void load() {
		STEAMHISS = register("steamhiss");
		ROSINPRESS = register("rosinpress");
		PRESSREADYCLICK = register("pressreadyclick");
		PRESSSTART = register("pressstart");
		PRESSREADY = register("pressready");
		SUCTIONSFX = register("suctionsfx");
		RIPSFX = register("ripsfx");
		HOOKAHRIP = register("hookahrip");
		JPULL = register("jpull");
		GRINDERSFX = register("grindersfx");
		GRINDERHOLDLOOP = register("grinderholdloop");
		GRINDERHOLDPOP = register("grinderholdpop");
		STARGAZER_SONG = register("stargazer_song");
		OKTA_SONG = register("okta_song");
	}

	/**
	 * Builds the identifier from the mod namespace and the given path, then registers a
	 * variable-range event whose hearing distance scales with playback volume and returns the
	 * registered instance.
	 */
	private static SoundEvent register(String name) {
		Identifier id = Identifier.fromNamespaceAndPath("great_green_expansion", name);
		return Registry.register(BuiltInRegistries.SOUND_EVENT, id, SoundEvent.createVariableRangeEvent(id));
	}
}
