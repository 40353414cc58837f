// Stand-in for Fabric's net.fabricmc.api.ModInitializer.
package net.fabricmc.api;

@FunctionalInterface
public interface ModInitializer {
	void onInitialize();
}
