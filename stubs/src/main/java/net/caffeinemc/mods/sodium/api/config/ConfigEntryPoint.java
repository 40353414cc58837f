// Stand-in for Sodium's net.caffeinemc.mods.sodium.api.config.ConfigEntryPoint.
package net.caffeinemc.mods.sodium.api.config;

import net.caffeinemc.mods.sodium.api.config.structure.ConfigBuilder;

public interface ConfigEntryPoint {
	void registerConfigLate(ConfigBuilder builder);
}
