// Stand-in for Minecraft's net.minecraft.network.RegistryFriendlyByteBuf.
package net.minecraft.network;

import net.minecraft.core.RegistryAccess;

public class RegistryFriendlyByteBuf extends FriendlyByteBuf {
	private final RegistryAccess registryAccess;

	/**
	 * Starts empty, while Minecraft's constructor wraps an existing Netty ByteBuf.
	 */
	public RegistryFriendlyByteBuf(RegistryAccess registryAccess) { this.registryAccess = registryAccess; }

	public RegistryFriendlyByteBuf(byte[] bytes, RegistryAccess registryAccess) {
		super(bytes);
		this.registryAccess = registryAccess;
	}

	public RegistryAccess registryAccess() { return registryAccess; }
}
