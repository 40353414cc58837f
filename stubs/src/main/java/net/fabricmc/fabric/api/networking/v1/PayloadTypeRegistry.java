// Stand-in for Fabric's net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry.
package net.fabricmc.fabric.api.networking.v1;

import net.fabricmc.fabric.impl.networking.NetworkingImpl;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

public interface PayloadTypeRegistry<B> {
	<T extends CustomPacketPayload> CustomPacketPayload.TypeAndCodec<? super B, T> register(CustomPacketPayload.Type<T> type, StreamCodec<? super B, T> codec);

	static PayloadTypeRegistry<RegistryFriendlyByteBuf> clientboundPlay() {
		return NetworkingImpl.CLIENTBOUND;
	}

	static PayloadTypeRegistry<RegistryFriendlyByteBuf> serverboundPlay() {
		return NetworkingImpl.SERVERBOUND;
	}
}
