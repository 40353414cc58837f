// Stand-in for Minecraft's net.minecraft.core.MappedRegistry.
package net.minecraft.core;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import java.io.Reader;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.resources.MultiPackResourceManager;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.tags.TagKey;

/**
 * Tags are not bound from outside here. Each registry reads its tag JSON files on demand through
 * one static data-pack resource manager, which all registries share and which is built on first
 * use. Results are cached until the entry count changes. Minecraft binds tags to the registry
 * during data reload.
 */
public class MappedRegistry<T> implements Registry<T> {
	private static ResourceManager tagSource;
	private final ResourceKey<? extends Registry<T>> key;
	private final Identifier defaultId;
	private final List<Holder.Reference<T>> byId = new ArrayList<>();
	private final Map<Identifier, Holder.Reference<T>> byLocation = new LinkedHashMap<>();
	private final Map<T, Holder.Reference<T>> byValue = new IdentityHashMap<>();
	private final Map<TagKey<T>, List<Holder<T>>> tags = new HashMap<>();
	private int tagsAtSize = -1;

	public MappedRegistry(ResourceKey<? extends Registry<T>> key) { this(key, null); }

	public MappedRegistry(ResourceKey<? extends Registry<T>> key, Identifier defaultId) {
		this.key = key;
		this.defaultId = defaultId;
	}

	/**
	 * There is no frozen state, so registration is accepted at any time; Minecraft's registry
	 * rejects it once frozen.
	 */
	public Holder.Reference<T> register(ResourceKey<T> k, T value) {
		if (byLocation.containsKey(k.identifier())) throw new IllegalStateException("Adding duplicate key '" + k + "' to registry " + key);
		Holder.Reference<T> h = new Holder.Reference<>(this, k, value);
		byId.add(h);
		byLocation.put(k.identifier(), h);
		byValue.put(value, h);
		return h;
	}

	@Override public ResourceKey<? extends Registry<T>> key() { return key; }

	@Override public Identifier getKey(T value) {
		Holder.Reference<T> h = byValue.get(value);
		return h != null ? h.key().identifier() : defaultId;
	}

	@Override public Optional<ResourceKey<T>> getResourceKey(T value) { return Optional.ofNullable(byValue.get(value)).map(Holder.Reference::key); }

	@Override public int getId(T value) {
		Holder.Reference<T> h = byValue.get(value);
		return h == null ? -1 : byId.indexOf(h);
	}

	@Override public T byId(int id) { return id >= 0 && id < byId.size() ? byId.get(id).value() : getValue(defaultId); }

	@Override public int size() { return byId.size(); }

	@Override public T getValue(Identifier id) {
		Holder.Reference<T> h = id == null ? null : byLocation.get(id);
		if (h == null && defaultId != null) h = byLocation.get(defaultId);
		return h == null ? null : h.value();
	}

	@Override public Optional<Holder.Reference<T>> get(ResourceKey<T> k) { return get(k.identifier()); }

	@Override public Optional<Holder.Reference<T>> get(Identifier id) { return Optional.ofNullable(byLocation.get(id)); }

	@Override public Set<Identifier> keySet() { return Set.copyOf(byLocation.keySet()); }

	@Override public Set<Map.Entry<ResourceKey<T>, T>> entrySet() {
		return byId.stream().map(h -> new AbstractMap.SimpleImmutableEntry<>(h.key(), h.value())).collect(Collectors.toCollection(java.util.LinkedHashSet::new));
	}

	@Override public Holder<T> wrapAsHolder(T value) {
		Holder.Reference<T> h = byValue.get(value);
		return h != null ? h : Holder.direct(value);
	}

	@Override public Iterator<T> iterator() { return byId.stream().map(Holder.Reference::value).iterator(); }

	@Override public Stream<TagKey<T>> getTags() { return dataTags().stream(); }

	@Override public synchronized List<Holder<T>> getTagOrEmpty(TagKey<T> tag) {
		if (tagsAtSize != byId.size()) {
			tags.clear();
			tagsAtSize = byId.size();
		}
		return tags.computeIfAbsent(tag, t -> {
			Set<Holder<T>> out = new java.util.LinkedHashSet<>();
			List<String> missing = new ArrayList<>();
			resolve(t.location(), out, new HashSet<>(), missing);
			if (missing.isEmpty()) return List.copyOf(out);
			System.err.println("Couldn't load tag " + t.location() + " as it is missing following references: " + missing);
			return List.of();
		});
	}

	private String tagDir() { return "tags/" + key.identifier().getPath(); }

	private static ResourceManager source() {
		if (tagSource == null) tagSource = new MultiPackResourceManager(PackType.SERVER_DATA);
		return tagSource;
	}

	private Set<TagKey<T>> dataTags() {
		String dir = tagDir() + "/";
		Set<TagKey<T>> out = new java.util.LinkedHashSet<>();
		for (Identifier file : source().listResources(tagDir(), id -> id.getPath().endsWith(".json")).keySet()) {
			String p = file.getPath();
			out.add(TagKey.create(key, Identifier.fromNamespaceAndPath(file.getNamespace(), p.substring(dir.length(), p.length() - 5))));
		}
		return out;
	}

	private void resolve(Identifier tag, Set<Holder<T>> out, Set<Identifier> seen, List<String> missing) {
		if (!seen.add(tag)) return;
		Identifier file = Identifier.fromNamespaceAndPath(tag.getNamespace(), tagDir() + "/" + tag.getPath() + ".json");
		for (Resource r : source().getResourceStack(file)) {
			try (Reader reader = r.openAsReader()) {
				var json = JsonParser.parseReader(reader).getAsJsonObject();
				if (json.has("replace") && json.get("replace").getAsBoolean()) out.clear();
				for (JsonElement e : json.getAsJsonArray("values")) {
					String v = e.isJsonObject() ? e.getAsJsonObject().get("id").getAsString() : e.getAsString();
					boolean required = !e.isJsonObject() || !e.getAsJsonObject().has("required") || e.getAsJsonObject().get("required").getAsBoolean();
					// A required reference to a tag that has no files adds nothing here and is not
					// listed as missing; Minecraft counts it as missing and drops the tag.
					if (v.startsWith("#")) resolve(Identifier.parse(v.substring(1)), out, seen, missing);
					else if (get(Identifier.parse(v)).map(out::add).isEmpty() && required) missing.add(v);
				}
			} catch (Exception ex) {
				// A tag file that fails to read or parse throws here and ends the lookup;
				// Minecraft's tag loader logs the error and goes on.
				throw new IllegalStateException("Bad tag file " + file + " in " + r.sourcePackId(), ex);
			}
		}
	}
}
