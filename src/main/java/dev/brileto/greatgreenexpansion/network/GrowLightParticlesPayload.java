/*
 * Defines a network message carrying one on/off flag for grow light particles, and pairs a
 * namespaced type id with a codec that serializes that flag.
 */
package dev.brileto.greatgreenexpansion.network;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

/**
 * Payload carrying whether grow light particles are enabled.
 */
public record GrowLightParticlesPayload(boolean enabled)
		implements CustomPacketPayload {
	/**
	 * A single id shared by every instance and returned from type().
	 */
	public static final CustomPacketPayload.Type<GrowLightParticlesPayload> TYPE =
			new CustomPacketPayload.Type<>(Identifier
					.fromNamespaceAndPath("great_green_expansion", "grow_light_particles"));

	/**
	 * Writes the flag as one boolean and, on read, rebuilds the record through its constructor.
	 */
	public static final StreamCodec<RegistryFriendlyByteBuf, GrowLightParticlesPayload> CODEC =
			StreamCodec.composite(
					ByteBufCodecs.BOOL,
					GrowLightParticlesPayload::enabled,
					GrowLightParticlesPayload::new
			);

	@Override
	public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
		return TYPE;
	}
}
