// Stand-in for Fabric's net.fabricmc.loader.api.metadata.ModMetadata.
package net.fabricmc.loader.api.metadata;

import net.fabricmc.loader.api.Version;

/**
 * Only getId and getVersion, of many real methods.
 */
public interface ModMetadata {
	String getId();

	Version getVersion();
}
