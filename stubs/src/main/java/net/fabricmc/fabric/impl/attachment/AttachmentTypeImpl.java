// Stand-in for Fabric's net.fabricmc.fabric.impl.attachment.AttachmentTypeImpl.
package net.fabricmc.fabric.impl.attachment;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import com.mojang.serialization.Codec;

import net.fabricmc.fabric.api.attachment.v1.AttachmentRegistry;
import net.fabricmc.fabric.api.attachment.v1.AttachmentSyncPredicate;
import net.fabricmc.fabric.api.attachment.v1.AttachmentType;
import net.fabricmc.fabric.impl.networking.NetworkingImpl;
import net.minecraft.client.Minecraft;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

public final class AttachmentTypeImpl<A> implements AttachmentType<A>, AttachmentRegistry.Builder<A> {
	public static final Map<Identifier, AttachmentType<?>> TYPES = new HashMap<>();
	private final Identifier id;
	private Codec<A> codec;
	private StreamCodec<? super RegistryFriendlyByteBuf, A> syncCodec;
	private AttachmentSyncPredicate syncPredicate;

	public AttachmentTypeImpl(Identifier id) {
		this.id = id;
	}

	public static synchronized <A> AttachmentType<A> register(AttachmentType<A> type) {
		if (TYPES.putIfAbsent(type.identifier(), type) != null) throw new IllegalArgumentException("Attachment type " + type.identifier() + " is already registered");
		return type;
	}

	/**
	 * Where Fabric syncs by packets, this copies the value through the sync codec straight onto
	 * the client-side entity in this process, for at most one matching player.
	 */
	public static <A> void changed(Entity entity, AttachmentType<A> type, A old, A value) {
		if (!(type instanceof AttachmentTypeImpl<A> t) || t.syncCodec == null || Objects.equals(old, value) || !(entity.level() instanceof ServerLevel level)) return;
		Minecraft mc = Minecraft.getInstance();
		Entity seen = entity instanceof ServerPlayer own && NetworkingImpl.isClientOf(own) ? mc.player : mc.level == null ? null : mc.level.getEntity(entity.getId());
		if (seen == null || seen == entity) return;
		for (ServerPlayer player : level.players()) {
			if (NetworkingImpl.isClientOf(player) && t.syncPredicate.test(entity, player)) {
				seen.setAttached(type, value == null ? null : NetworkingImpl.copy(t.syncCodec, value, entity.registryAccess()));
				return;
			}
		}
	}

	@Override
	public Identifier identifier() {
		return id;
	}

	@Override
	public Codec<A> persistenceCodec() {
		return codec;
	}

	@Override
	public AttachmentRegistry.Builder<A> persistent(Codec<A> codec) {
		this.codec = codec;
		return this;
	}

	@Override
	public AttachmentRegistry.Builder<A> syncWith(StreamCodec<? super RegistryFriendlyByteBuf, A> codec, AttachmentSyncPredicate predicate) {
		this.syncCodec = codec;
		this.syncPredicate = predicate;
		return this;
	}
}
