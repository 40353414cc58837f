// Stand-in for Fabric's loader: reads every fabric.mod.json on the classpath.
package net.fabricmc.loader.impl;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.fabricmc.api.EnvType;
import net.fabricmc.loader.api.FabricLoader;
import net.fabricmc.loader.api.ModContainer;
import net.fabricmc.loader.api.metadata.ModMetadata;

public final class FabricLoaderImpl implements FabricLoader {
	public static final FabricLoaderImpl INSTANCE = new FabricLoaderImpl();
	/** Host mods and the stand-in class whose presence means the host is there. */
	private static final Map<String, String> HOSTS = Map.of(
			"minecraft", "net.minecraft.server.MinecraftServer",
			"fabricloader", "net.fabricmc.loader.api.FabricLoader",
			"fabric-api", "net.fabricmc.fabric.api.event.Event",
			"sodium", "net.caffeinemc.mods.sodium.api.config.ConfigEntryPoint",
			"iris", "net.irisshaders.iris.shaderpack.materialmap.BlockMaterialMapping",
			"voicechat", "de.maxhenkel.voicechat.api.VoicechatPlugin");

	private final Map<String, Mod> mods = new LinkedHashMap<>();

	private FabricLoaderImpl() {
		try {
			// Only descriptors the system class loader finds are read; a duplicate id silently
			// replaces the earlier mod, where Fabric rejects it.
			for (URL url : Collections.list(ClassLoader.getSystemClassLoader().getResources("fabric.mod.json"))) {
				try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
					Mod mod = new Mod(JsonParser.parseReader(reader).getAsJsonObject());
					mods.put(mod.getId(), mod);
				}
			}
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/** Mixin config names of every mod, in load order. */
	public List<String> mixinConfigs() {
		List<String> out = new ArrayList<>();
		for (Mod mod : mods.values()) {
			out.addAll(mod.mixins);
		}
		return out;
	}

	@Override
	public Path getGameDir() {
		return dir(Path.of(System.getProperty("fabric.gameDir", "run")));
	}

	@Override
	public Path getConfigDir() {
		String dir = System.getProperty("fabric.configDir");
		return dir(dir != null ? Path.of(dir) : getGameDir().resolve("config"));
	}

	private static Path dir(Path path) {
		try {
			return Files.createDirectories(path.toAbsolutePath());
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	@Override
	public boolean isModLoaded(String id) {
		if (mods.containsKey(id)) {
			return true;
		}
		String marker = HOSTS.get(id);
		// Unlike Fabric, which goes only by loaded mods, a host id also counts as loaded when its
		// marker class file is on the class path.
		return marker != null && ClassLoader.getSystemClassLoader().getResource(marker.replace('.', '/') + ".class") != null;
	}

	@Override
	public Optional<ModContainer> getModContainer(String id) {
		return Optional.ofNullable(mods.get(id));
	}

	@Override
	public EnvType getEnvironmentType() {
		// Taken from the fabric.side property, client by default, not from the launcher as in
		// Fabric; an unknown value makes valueOf throw.
		return EnvType.valueOf(System.getProperty("fabric.side", "client").toUpperCase());
	}

	@Override
	public <T> List<T> getEntrypoints(String key, Class<T> type) {
		List<T> out = new ArrayList<>();
		for (Mod mod : mods.values()) {
			for (String name : mod.entrypoints.getOrDefault(key, List.of())) {
				try {
					out.add(type.cast(Class.forName(name).getConstructor().newInstance()));
				} catch (ReflectiveOperationException e) {
					throw new IllegalStateException("Entrypoint " + key + " of " + mod.getId() + ": " + name, e);
				}
			}
		}
		return out;
	}

	private static final class Mod implements ModContainer, ModMetadata {
		final JsonObject json;
		final Map<String, List<String>> entrypoints = new LinkedHashMap<>();
		final List<String> mixins = new ArrayList<>();

		Mod(JsonObject json) {
			this.json = json;
			if (json.has("entrypoints")) {
				for (Map.Entry<String, JsonElement> e : json.getAsJsonObject("entrypoints").entrySet()) {
					List<String> classes = new ArrayList<>();
					e.getValue().getAsJsonArray().forEach(c -> classes.add(c.getAsString()));
					entrypoints.put(e.getKey(), classes);
				}
			}
			if (json.has("mixins")) {
				json.getAsJsonArray("mixins").forEach(m -> mixins.add(m.getAsString()));
			}
		}

		@Override
		public ModMetadata getMetadata() {
			return this;
		}

		@Override
		public String getId() {
			return json.get("id").getAsString();
		}

		@Override
		public net.fabricmc.loader.api.Version getVersion() {
			String version = json.get("version").getAsString();
			return () -> version;
		}
	}
}
