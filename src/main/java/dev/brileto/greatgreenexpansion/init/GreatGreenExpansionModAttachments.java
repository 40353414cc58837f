/*
 * Declares three Fabric data attachment types in the great_green_expansion namespace, each created
 * as a static field when the class initializes. Two hold booleans synced to every client, and the
 * third holds a long that is saved with its target and synced only to that target.
 */
package dev.brileto.greatgreenexpansion.init;

import com.mojang.serialization.Codec;

import net.fabricmc.fabric.api.attachment.v1.AttachmentRegistry;
import net.fabricmc.fabric.api.attachment.v1.AttachmentSyncPredicate;
import net.fabricmc.fabric.api.attachment.v1.AttachmentType;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.resources.Identifier;

public class GreatGreenExpansionModAttachments {

    // Synced to all clients.
    public static final AttachmentType<Boolean> FADED_EYES = AttachmentRegistry.create(
            Identifier.fromNamespaceAndPath("great_green_expansion", "faded_eyes"),
            b -> b.syncWith(ByteBufCodecs.BOOL, AttachmentSyncPredicate.all())
    );

    /**
     * Set up the same way as FADED_EYES: a boolean synced to all clients, with no persistent codec
     * given.
     */
    public static final AttachmentType<Boolean> LACED_DROOL = AttachmentRegistry.create(
            Identifier.fromNamespaceAndPath("great_green_expansion", "laced_drool"),
            b -> b.syncWith(ByteBufCodecs.BOOL, AttachmentSyncPredicate.all())
    );

    // Persistent; synced only to the target itself.
    public static final AttachmentType<Long> INFINIYART_DOUBLE_JUMP = AttachmentRegistry.create(
            Identifier.fromNamespaceAndPath("great_green_expansion", "infiniyart_double_jump"),
            b -> b.persistent(Codec.LONG)
                    .syncWith(ByteBufCodecs.VAR_LONG, AttachmentSyncPredicate.targetOnly())
    );

    /**
     * Has no body; calling it triggers class initialization, which is what runs the three create
     * calls above.
     */
    public static void load() {
    }
}
