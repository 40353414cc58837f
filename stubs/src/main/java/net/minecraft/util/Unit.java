// Stand-in for Minecraft's net.minecraft.util.Unit.
package net.minecraft.util;

import com.mojang.serialization.Codec;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;

public enum Unit {
	INSTANCE;

	public static final Codec<Unit> CODEC = Codec.unit(INSTANCE);
	public static final StreamCodec<FriendlyByteBuf, Unit> STREAM_CODEC = StreamCodec.unit(INSTANCE);
}
