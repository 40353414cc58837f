// Stand-in for Minecraft's net.minecraft.core.UUIDUtil.
package net.minecraft.core;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import java.util.UUID;

public final class UUIDUtil {
	/**
	 * Encodes as a string here; Minecraft's uses four ints.
	 */
	public static final Codec<UUID> CODEC = Codec.STRING.comapFlatMap(s -> {
		try {
			return DataResult.success(UUID.fromString(s));
		} catch (IllegalArgumentException e) {
			return DataResult.error(() -> "Invalid UUID " + s);
		}
	}, UUID::toString);

	private UUIDUtil() {}
}
