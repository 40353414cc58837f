// Stand-in for Fabric's net.fabricmc.loader.api.FabricLoader.
package net.fabricmc.loader.api;

import java.nio.file.Path;
import java.util.List;
import java.util.Optional;

import net.fabricmc.api.EnvType;
import net.fabricmc.loader.impl.FabricLoaderImpl;

/**
 * Declares only some of the methods of Fabric's real FabricLoader interface.
 */
public interface FabricLoader {
	static FabricLoader getInstance() {
		return FabricLoaderImpl.INSTANCE;
	}

	Path getConfigDir();

	Path getGameDir();

	boolean isModLoaded(String id);

	Optional<ModContainer> getModContainer(String id);

	EnvType getEnvironmentType();

	<T> List<T> getEntrypoints(String key, Class<T> type);
}
