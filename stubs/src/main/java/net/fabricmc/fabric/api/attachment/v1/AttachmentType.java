// Stand-in for Fabric's net.fabricmc.fabric.api.attachment.v1.AttachmentType.
package net.fabricmc.fabric.api.attachment.v1;

import com.mojang.serialization.Codec;

import net.minecraft.resources.Identifier;

public interface AttachmentType<A> {
	Identifier identifier();

	Codec<A> persistenceCodec();
}
