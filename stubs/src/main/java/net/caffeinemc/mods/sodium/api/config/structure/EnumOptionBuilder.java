// Stand-in for Sodium's net.caffeinemc.mods.sodium.api.config.structure.EnumOptionBuilder.
package net.caffeinemc.mods.sodium.api.config.structure;

import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;

import net.caffeinemc.mods.sodium.api.config.StorageEventHandler;
import net.minecraft.network.chat.Component;

public interface EnumOptionBuilder<E extends Enum<E>> extends OptionBuilder {
	EnumOptionBuilder<E> setName(Component name);

	EnumOptionBuilder<E> setTooltip(Component tooltip);

	EnumOptionBuilder<E> setDefaultValue(E value);

	EnumOptionBuilder<E> setBinding(Consumer<E> save, Supplier<E> load);

	EnumOptionBuilder<E> setStorageHandler(StorageEventHandler handler);

	EnumOptionBuilder<E> setElementNameProvider(Function<E, Component> provider);
}
