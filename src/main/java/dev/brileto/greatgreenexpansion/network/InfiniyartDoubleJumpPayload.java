/*
 * Defines a custom packet that carries no data and is known only by its type identifier,
 * great_green_expansion:infiniyart_double_jump.
 */
package dev.brileto.greatgreenexpansion.network;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

public record InfiniyartDoubleJumpPayload() implements CustomPacketPayload {
    public static final InfiniyartDoubleJumpPayload INSTANCE = new InfiniyartDoubleJumpPayload();
    public static final Type<InfiniyartDoubleJumpPayload> TYPE = new Type<>(Identifier.fromNamespaceAndPath("great_green_expansion", "infiniyart_double_jump"));
    /**
     * StreamCodec.unit writes zero bytes and always decodes to INSTANCE, so every received payload
     * is that one shared object.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, InfiniyartDoubleJumpPayload> CODEC = StreamCodec.unit(INSTANCE);

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
