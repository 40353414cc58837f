// Stand-in for Minecraft's net.minecraft.server.ServerAdvancementManager.
package net.minecraft.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.Reader;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.advancements.Advancement;
import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.advancements.AdvancementRequirements;
import net.minecraft.resources.Identifier;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.server.packs.resources.ResourceManager;

public class ServerAdvancementManager {
	private final Map<Identifier, AdvancementHolder> advancements = new LinkedHashMap<>();

	public ServerAdvancementManager(ResourceManager manager) {
		manager.listResources("advancement", id -> id.getPath().endsWith(".json")).forEach((file, res) -> {
			String p = file.getPath();
			Identifier id = Identifier.fromNamespaceAndPath(file.getNamespace(), p.substring("advancement/".length(), p.length() - 5));
			// Only the requirements are read; display, parent, rewards and criterion triggers in
			// the JSON are ignored, unlike Minecraft, which decodes the whole advancement.
			advancements.put(id, new AdvancementHolder(id, new Advancement(read(res))));
		});
	}

	private static AdvancementRequirements read(Resource res) {
		try (Reader r = res.openAsReader()) {
			JsonObject json = JsonParser.parseReader(r).getAsJsonObject();
			if (json.has("requirements")) {
				List<List<String>> groups = new ArrayList<>();
				for (JsonElement g : json.getAsJsonArray("requirements")) {
					List<String> group = new ArrayList<>();
					g.getAsJsonArray().forEach(c -> group.add(c.getAsString()));
					groups.add(List.copyOf(group));
				}
				return new AdvancementRequirements(List.copyOf(groups));
			}
			return AdvancementRequirements.allOf(json.has("criteria") ? json.getAsJsonObject("criteria").keySet() : List.of());
		} catch (Exception e) {
			throw new IllegalStateException("Bad advancement in " + res.sourcePackId(), e);
		}
	}

	public AdvancementHolder get(Identifier id) { return advancements.get(id); }
}
