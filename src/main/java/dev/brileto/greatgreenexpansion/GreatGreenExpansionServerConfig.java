package dev.brileto.greatgreenexpansion;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.storage.LevelResource;

/** The server settings file, read on server start: the global config file on a dedicated
 *  server, a per-world copy otherwise. */
public class GreatGreenExpansionServerConfig {
	/**
	 * The same file name is used for the global file in the config dir and for the per-world copy.
	 */
	private static final String FILE_NAME = "great_green_expansion-server.properties";

	// lets players feed other players weed brownies/infused cookies
	public static final boolean DEFAULT_ALLOW_FEEDING_PLAYERS = false;
	public static volatile boolean allowFeedingPlayers = false;

	// lets geekpers/lacepers exist in peaceful without being hostile
	public static final boolean DEFAULT_ALLOW_GEEKPERS_IN_PEACEFUL = false;
	public static volatile boolean allowGeekpersInPeaceful = false;

	// lets Faded affect and pacify the wither and the warden; the ender dragon is never affected
	public static final boolean DEFAULT_ALLOW_BOSSES_FADED = false;
	public static volatile boolean allowBossesFaded = false;

	// lit grow lights give off sparkle particles; false turns them off for every player
	public static final boolean DEFAULT_GROW_LIGHT_PARTICLES = true;
	public static volatile boolean growLightParticles = true;

	// lets wheat, carrots, potatoes and beetroot be planted in growing pots too
	public static final boolean DEFAULT_ALLOW_ALL_CROPS_IN_GROWPOT = false;
	public static volatile boolean allowAllCropsInGrowpot = false;

	// great green plants grow dead centre in growing pots instead of slightly off centre
	public static final boolean DEFAULT_FORCE_GROWPOT_PLANT_CENTERING = false;
	public static volatile boolean forceGrowpotPlantCentering = false;

	// letting go of a smokable early gives whoever is in the puff 5 seconds of Faded
	public static final boolean DEFAULT_CANCELLED_RIP_FADED = true;
	public static volatile boolean cancelledRipFaded = true;

	// letting go early also gives whoever is in the puff 5 seconds of the smokable's infusion
	public static final boolean DEFAULT_CANCELLED_RIP_INFUSION = false;
	public static volatile boolean cancelledRipInfusion = false;

	// finishing an infiniyart lets the smoker double jump for as long as its Faded lasts
	public static final boolean DEFAULT_ALLOW_INFINIYART_DOUBLE_JUMP = false;
	public static volatile boolean allowInfiniyartDoubleJump = false;

	/**
	 * Must list every key read() parses. A key left out here is never reported missing, so it is
	 * not added to an incomplete file.
	 */
	private static final String[] KEYS = {
		"allowFeedingPlayers", "allowGeekpersInPeaceful", "allowBossesFaded",
		"growLightParticles", "allowAllCropsInGrowpot",
		"forceGrowpotPlantCentering", "cancelledRipFaded",
		"cancelledRipInfusion", "allowInfiniyartDoubleJump"
	};

	private static Path globalFile() {
		return FabricLoader.getInstance().getConfigDir().resolve(FILE_NAME);
	}

	/** Resets to defaults, then reads the settings: a dedicated server uses the global
	 *  config file; an integrated server uses the world's own serverconfig copy, seeded
	 *  from the global file's values when the copy doesn't exist yet. */
	public static void load(MinecraftServer server) {
		// Resetting first keeps values from a previously loaded world out of this load when a file
		// is unreadable or lacks keys.
		reset();
		Path global = globalFile();
		if (server.isDedicatedServer()) {
			// a dedicated server has exactly one copy of these settings: the global file
			readOrCreate(global);
			return;
		}
		// an integrated server keeps a per-world copy under serverconfig
		Path perWorld = server.getWorldPath(LevelResource.ROOT)
				.resolve("serverconfig").resolve(FILE_NAME);
		// fresh world: carry the global file's values in as the starting point
		if (!Files.exists(perWorld) && Files.exists(global) && !read(global)) {
			write(global); // global file missing keys: complete it first
		}
		// read the world copy, creating or completing it as needed
		readOrCreate(perWorld);
	}

	/** Restores every setting to its default. */
	public static void reset() {
		allowFeedingPlayers = DEFAULT_ALLOW_FEEDING_PLAYERS;
		allowGeekpersInPeaceful = DEFAULT_ALLOW_GEEKPERS_IN_PEACEFUL;
		allowBossesFaded = DEFAULT_ALLOW_BOSSES_FADED;
		growLightParticles = DEFAULT_GROW_LIGHT_PARTICLES;
		allowAllCropsInGrowpot = DEFAULT_ALLOW_ALL_CROPS_IN_GROWPOT;
		forceGrowpotPlantCentering = DEFAULT_FORCE_GROWPOT_PLANT_CENTERING;
		cancelledRipFaded = DEFAULT_CANCELLED_RIP_FADED;
		cancelledRipInfusion = DEFAULT_CANCELLED_RIP_INFUSION;
		allowInfiniyartDoubleJump = DEFAULT_ALLOW_INFINIYART_DOUBLE_JUMP;
	}

	/**
	 * A file read() could not parse returns true and is left as it is on disk.
	 */
	private static void readOrCreate(Path file) {
		if (Files.exists(file)) {
			// a file missing keys is rewritten with the values read plus the defaults
			if (!read(file)) {
				write(file);
			}
		} else {
			write(file); // first run: write the defaults
		}
	}

	/** Reads the known keys, falling back to the defaults for missing ones. Returns false
	 *  if any key is missing; a file that can't be read keeps the defaults and returns true. */
	private static boolean read(Path file) {
		try (InputStream in = Files.newInputStream(file)) {
			Properties props = new Properties();
			props.load(in);
			// Only "true" or "false" in any letter case count; any other text, such as "yes", gives
			// the setting's default.
			allowFeedingPlayers = bool(props, "allowFeedingPlayers", DEFAULT_ALLOW_FEEDING_PLAYERS);
			allowGeekpersInPeaceful = bool(props, "allowGeekpersInPeaceful", DEFAULT_ALLOW_GEEKPERS_IN_PEACEFUL);
			allowBossesFaded = bool(props, "allowBossesFaded", DEFAULT_ALLOW_BOSSES_FADED);
			growLightParticles = bool(props, "growLightParticles", DEFAULT_GROW_LIGHT_PARTICLES);
			allowAllCropsInGrowpot = bool(props, "allowAllCropsInGrowpot", DEFAULT_ALLOW_ALL_CROPS_IN_GROWPOT);
			forceGrowpotPlantCentering = bool(props, "forceGrowpotPlantCentering", DEFAULT_FORCE_GROWPOT_PLANT_CENTERING);
			cancelledRipFaded = bool(props, "cancelledRipFaded", DEFAULT_CANCELLED_RIP_FADED);
			cancelledRipInfusion = bool(props, "cancelledRipInfusion", DEFAULT_CANCELLED_RIP_INFUSION);
			allowInfiniyartDoubleJump = bool(props, "allowInfiniyartDoubleJump", DEFAULT_ALLOW_INFINIYART_DOUBLE_JUMP);
			// Only presence is checked: a key with an unparseable value counts as present, so the
			// file is not rewritten.
			boolean complete = true;
			for (String key : KEYS) {
				if (props.getProperty(key) == null) {
					complete = false;
				}
			}
			return complete; // missing keys stay at the defaults for this load
		} catch (IOException | IllegalArgumentException e) {
			GreatGreenExpansionMod.LOGGER.warn(
					"Could not read {} - using defaults", file, e);
			return true; // keep defaults, don't clobber whatever's on disk
		}
	}

	private static boolean bool(Properties props, String key, boolean fallback) {
		String value = props.getProperty(key, "").trim();
		return value.equalsIgnoreCase("true") || (!value.equalsIgnoreCase("false") && fallback);
	}

	private static void write(Path file) {
		try {
			Path parent = file.getParent();
			if (parent != null) {
				Files.createDirectories(parent);
			}
			// newOutputStream truncates, so the whole file is replaced; hand-written comments and
			// unknown keys are lost.
			try (OutputStream out = Files.newOutputStream(file)) {
				Properties props = new Properties();
				props.setProperty("allowFeedingPlayers", Boolean.toString(allowFeedingPlayers));
				props.setProperty("allowGeekpersInPeaceful", Boolean.toString(allowGeekpersInPeaceful));
				props.setProperty("allowBossesFaded", Boolean.toString(allowBossesFaded));
				props.setProperty("growLightParticles", Boolean.toString(growLightParticles));
				props.setProperty("allowAllCropsInGrowpot", Boolean.toString(allowAllCropsInGrowpot));
				props.setProperty("forceGrowpotPlantCentering", Boolean.toString(forceGrowpotPlantCentering));
				props.setProperty("cancelledRipFaded", Boolean.toString(cancelledRipFaded));
				props.setProperty("cancelledRipInfusion", Boolean.toString(cancelledRipInfusion));
				props.setProperty("allowInfiniyartDoubleJump", Boolean.toString(allowInfiniyartDoubleJump));
				// store puts a # before each line of this header, so every separator starts a new
				// comment line.
				props.store(out, "Great Green Expansion server settings"
						+ System.lineSeparator()
						+ "allowFeedingPlayers: allows players to feed other players weed brownies/infused cookies"
						+ System.lineSeparator()
						+ "allowGeekpersInPeaceful: allows geekpers/lacepers to exist in peaceful without being hostile"
						+ System.lineSeparator()
						+ "allowBossesFaded: allows the wither and the warden to be affected and pacified by Faded (the ender dragon is never affected)"
						+ System.lineSeparator()
						+ "growLightParticles: lit grow lights give off sparkle particles (false turns them off for every player)"
						+ System.lineSeparator()
						+ "allowAllCropsInGrowpot: lets wheat, carrots, potatoes and beetroot be planted in growing pots too (great green seeds always can)"
						+ System.lineSeparator()
						+ "forceGrowpotPlantCentering: great green plants grow dead centre in growing pots instead of slightly off centre"
						+ System.lineSeparator()
						+ "cancelledRipFaded: letting go of a smokable early gives whoever is in the puff 5 seconds of Faded"
						+ System.lineSeparator()
						+ "cancelledRipInfusion: letting go of a smokable early also gives whoever is in the puff 5 seconds of its infusion"
						+ System.lineSeparator()
						+ "allowInfiniyartDoubleJump: finishing an infiniyart lets the smoker double jump for as long as its Faded lasts"
						+ System.lineSeparator()
						+ "changes apply on next server/world start");
			}
		} catch (IOException e) {
			// A failed write is only logged; the values already in the fields stay in effect for
			// this load.
			GreatGreenExpansionMod.LOGGER.warn("Could not write {}", file, e);
		}
	}
}
