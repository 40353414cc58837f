// Stand-in for Minecraft's net.minecraft.server.packs.resources.MultiPackResourceManager.
package net.minecraft.server.packs.resources;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.TreeMap;
import java.util.function.Predicate;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.jar.Manifest;
import java.util.stream.Stream;
import net.minecraft.resources.Identifier;
import net.minecraft.server.packs.PackType;

public class MultiPackResourceManager implements ResourceManager {
	private final Map<Identifier, List<Resource>> files = new TreeMap<>();

	public MultiPackResourceManager(PackType type) {
		String prefix = type.getDirectory() + "/";
		// Packs come from classpath folders and jars, following manifest Class-Path entries, not
		// from a supplied pack list as in Minecraft.
		for (Path root : classpathRoots()) {
			String pack = root.getFileName() == null ? root.toString() : root.getFileName().toString();
			try {
				if (Files.isDirectory(root)) {
					Path dir = root.resolve(type.getDirectory());
					if (!Files.isDirectory(dir)) continue;
					try (Stream<Path> walk = Files.walk(dir)) {
						walk.filter(Files::isRegularFile).forEach(p -> add(dir.relativize(p).toString().replace(File.separatorChar, '/'), new Resource(pack, () -> Files.newInputStream(p))));
					}
				} else if (Files.isRegularFile(root)) {
					try (JarFile jar = new JarFile(root.toFile())) {
						for (JarEntry e : (Iterable<JarEntry>) jar.stream()::iterator) {
							String name = e.getName();
							if (e.isDirectory() || !name.startsWith(prefix)) continue;
							add(name.substring(prefix.length()), new Resource(pack, () -> {
								JarFile j = new JarFile(root.toFile());
								return new java.io.FilterInputStream(j.getInputStream(j.getEntry(name))) {
									@Override public void close() throws IOException {
										super.close();
										j.close();
									}
								};
							}));
						}
					}
				}
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
		}
	}

	private void add(String relative, Resource r) {
		int slash = relative.indexOf('/');
		if (slash <= 0) return;
		Identifier id = Identifier.tryParse(relative.substring(0, slash) + ":" + relative.substring(slash + 1));
		if (id != null) files.computeIfAbsent(id, k -> new ArrayList<>()).add(r);
	}

	private static Set<Path> classpathRoots() {
		Set<Path> roots = new LinkedHashSet<>();
		for (String s : System.getProperty("java.class.path", "").split(File.pathSeparator)) if (!s.isEmpty()) addRoot(Path.of(s).toAbsolutePath().normalize(), roots);
		return roots;
	}

	private static void addRoot(Path p, Set<Path> roots) {
		if (!roots.add(p) || !Files.isRegularFile(p)) return;
		try (JarFile jar = new JarFile(p.toFile())) {
			Manifest mf = jar.getManifest();
			String cp = mf == null ? null : mf.getMainAttributes().getValue("Class-Path");
			if (cp == null) return;
			for (String entry : cp.trim().split("\\s+")) {
				try {
					addRoot(Path.of(p.getParent().toUri().resolve(entry)).normalize(), roots);
				} catch (RuntimeException ignored) {
				}
			}
		} catch (IOException ignored) {
		}
	}

	/**
	 * The first classpath root holding the file wins here, whereas Minecraft returns the one from
	 * the highest-priority, last-added pack.
	 */
	@Override public Optional<Resource> getResource(Identifier id) { return getResourceStack(id).stream().findFirst(); }

	@Override public List<Resource> getResourceStack(Identifier id) { return files.getOrDefault(id, List.of()); }

	@Override public Map<Identifier, Resource> listResources(String path, Predicate<Identifier> filter) {
		Map<Identifier, Resource> out = new LinkedHashMap<>();
		listResourceStacks(path, filter).forEach((id, l) -> out.put(id, l.get(0)));
		return out;
	}

	@Override public Map<Identifier, List<Resource>> listResourceStacks(String path, Predicate<Identifier> filter) {
		Map<Identifier, List<Resource>> out = new LinkedHashMap<>();
		String prefix = path.endsWith("/") ? path : path + "/";
		files.forEach((id, l) -> {
			if (id.getPath().startsWith(prefix) && filter.test(id)) out.put(id, l);
		});
		return out;
	}

	@Override public Set<String> getNamespaces() {
		Set<String> out = new LinkedHashSet<>();
		files.keySet().forEach(id -> out.add(id.getNamespace()));
		return out;
	}
}
