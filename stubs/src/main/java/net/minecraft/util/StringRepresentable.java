// Stand-in for Minecraft's net.minecraft.util.StringRepresentable.
package net.minecraft.util;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import java.util.function.Supplier;

public interface StringRepresentable {
	String getSerializedName();

	static <E extends Enum<E> & StringRepresentable> Codec<E> fromEnum(Supplier<E[]> values) {
		// Matches names as strings only; Minecraft's enum codec also accepts ordinals in
		// compressed formats.
		return Codec.STRING.comapFlatMap(s -> {
			for (E e : values.get()) if (e.getSerializedName().equals(s)) return DataResult.success(e);
			return DataResult.error(() -> "Unknown name " + s);
		}, StringRepresentable::getSerializedName);
	}
}
