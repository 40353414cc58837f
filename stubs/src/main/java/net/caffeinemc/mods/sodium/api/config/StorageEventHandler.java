// Stand-in for Sodium's net.caffeinemc.mods.sodium.api.config.StorageEventHandler.
package net.caffeinemc.mods.sodium.api.config;

@FunctionalInterface
public interface StorageEventHandler {
	void afterSave();
}
