// Stand-in for Fabric's net.fabricmc.api.EnvType.
package net.fabricmc.api;

public enum EnvType {
	CLIENT, SERVER
}
