// Stand-in for Fabric's net.fabricmc.api.ClientModInitializer.
package net.fabricmc.api;

@FunctionalInterface
public interface ClientModInitializer {
	void onInitializeClient();
}
