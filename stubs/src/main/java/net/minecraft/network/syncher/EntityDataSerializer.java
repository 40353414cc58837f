// Stand-in for Minecraft's net.minecraft.network.syncher.EntityDataSerializer.
package net.minecraft.network.syncher;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;

public interface EntityDataSerializer<T> {
	StreamCodec<? super RegistryFriendlyByteBuf, T> codec();

	default EntityDataAccessor<T> createAccessor(int id) { return new EntityDataAccessor<>(id, this); }

	static <T> EntityDataSerializer<T> forValueType(StreamCodec<? super RegistryFriendlyByteBuf, T> codec) { return () -> codec; }
}
