// Stand-in for Fabric's net.fabricmc.fabric.api.attachment.v1.AttachmentTarget.
package net.fabricmc.fabric.api.attachment.v1;

public interface AttachmentTarget {
	<A> A getAttached(AttachmentType<A> type);

	<A> A setAttached(AttachmentType<A> type, A value);

	boolean hasAttached(AttachmentType<?> type);

	<A> A removeAttached(AttachmentType<A> type);
}
