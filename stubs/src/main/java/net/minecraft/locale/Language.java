// Stand-in for Minecraft's net.minecraft.locale.Language.
package net.minecraft.locale;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import java.io.Reader;
import java.util.HashMap;
import java.util.Map;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.resources.MultiPackResourceManager;
import net.minecraft.server.packs.resources.Resource;

public class Language {
	private static Language instance;
	private final Map<String, String> entries;

	public Language(Map<String, String> entries) { this.entries = entries; }

	public static synchronized Language getInstance() {
		if (instance == null) instance = loadDefault();
		return instance;
	}

	public static void inject(Language language) { instance = language; }

	/**
	 * Merges every pack's lang/en_us.json and throws on a bad file, where Minecraft reads only its
	 * bundled English file and logs read errors.
	 */
	private static Language loadDefault() {
		Map<String, String> map = new HashMap<>();
		for (var stack : new MultiPackResourceManager(PackType.CLIENT_RESOURCES).listResourceStacks("lang", id -> id.getPath().equals("lang/en_us.json")).values()) {
			for (Resource r : stack) {
				try (Reader reader = r.openAsReader()) {
					for (Map.Entry<String, JsonElement> e : JsonParser.parseReader(reader).getAsJsonObject().entrySet()) map.put(e.getKey(), e.getValue().getAsString());
				} catch (Exception ex) {
					throw new IllegalStateException("Bad language file in " + r.sourcePackId(), ex);
				}
			}
		}
		return new Language(map);
	}

	public String getOrDefault(String key) { return getOrDefault(key, key); }

	public String getOrDefault(String key, String fallback) { return entries.getOrDefault(key, fallback); }

	public boolean has(String key) { return entries.containsKey(key); }
}
