// Stand-in for Fabric's net.fabricmc.loader.api.Version.
package net.fabricmc.loader.api;

public interface Version {
	String getFriendlyString();
}
