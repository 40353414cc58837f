// Stand-in for Minecraft's net.minecraft.server.packs.resources.ResourceManager.
package net.minecraft.server.packs.resources;

import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.function.Predicate;
import net.minecraft.resources.Identifier;

public interface ResourceManager {
	Optional<Resource> getResource(Identifier id);

	List<Resource> getResourceStack(Identifier id);

	Map<Identifier, Resource> listResources(String path, Predicate<Identifier> filter);

	Map<Identifier, List<Resource>> listResourceStacks(String path, Predicate<Identifier> filter);

	Set<String> getNamespaces();
}
