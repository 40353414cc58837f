// Stand-in for Minecraft's net.minecraft.world.level.block.state.properties.EnumProperty.
package net.minecraft.world.level.block.state.properties;

import java.util.Arrays;
import java.util.List;
import net.minecraft.util.StringRepresentable;

public final class EnumProperty<T extends Enum<T> & StringRepresentable> extends Property<T> {
	private EnumProperty(String name, Class<T> clazz, List<T> values) { super(name, clazz, values); }

	public static <T extends Enum<T> & StringRepresentable> EnumProperty<T> create(String name, Class<T> clazz) {
		return new EnumProperty<>(name, clazz, Arrays.asList(clazz.getEnumConstants()));
	}

	@SafeVarargs
	public static <T extends Enum<T> & StringRepresentable> EnumProperty<T> create(String name, Class<T> clazz, T... values) {
		return new EnumProperty<>(name, clazz, Arrays.asList(values));
	}

	@Override public String getName(T value) { return value.getSerializedName(); }
}
