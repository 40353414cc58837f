/*
 * Carries an entity's network id and a sound identifier as one custom packet. The composite codec
 * writes the id as a VarInt and then the identifier, and reads them back in that order into the
 * canonical constructor.
 */
package dev.brileto.greatgreenexpansion.network;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

public record StopEntitySoundPayload(int entityId, Identifier sound) implements CustomPacketPayload {
    public static final Type<StopEntitySoundPayload> TYPE = new Type<>(Identifier.fromNamespaceAndPath("great_green_expansion", "stop_entity_sound"));
    /**
     * Sender and receiver must list these pairs in the same order, because the bytes carry no
     * field names.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, StopEntitySoundPayload> CODEC = StreamCodec.composite(
            ByteBufCodecs.VAR_INT,
            StopEntitySoundPayload::entityId,
            Identifier.STREAM_CODEC,
            StopEntitySoundPayload::sound,
            StopEntitySoundPayload::new
    );
    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
