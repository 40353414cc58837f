// Stand-in for Fabric's net.fabricmc.fabric.api.attachment.v1.AttachmentRegistry.
package net.fabricmc.fabric.api.attachment.v1;

import java.util.function.Consumer;

import com.mojang.serialization.Codec;

import net.fabricmc.fabric.impl.attachment.AttachmentTypeImpl;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.Identifier;

public final class AttachmentRegistry {
	private AttachmentRegistry() {
	}

	public static <A> AttachmentType<A> create(Identifier id, Consumer<Builder<A>> initializer) {
		AttachmentTypeImpl<A> type = new AttachmentTypeImpl<>(id);
		initializer.accept(type);
		return AttachmentTypeImpl.register(type);
	}

	public interface Builder<A> {
		Builder<A> persistent(Codec<A> codec);

		Builder<A> syncWith(StreamCodec<? super RegistryFriendlyByteBuf, A> codec, AttachmentSyncPredicate predicate);
	}
}
