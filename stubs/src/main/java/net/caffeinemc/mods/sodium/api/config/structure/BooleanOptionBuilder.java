// Stand-in for Sodium's net.caffeinemc.mods.sodium.api.config.structure.BooleanOptionBuilder.
package net.caffeinemc.mods.sodium.api.config.structure;

import java.util.function.Consumer;
import java.util.function.Supplier;

import net.caffeinemc.mods.sodium.api.config.StorageEventHandler;
import net.minecraft.network.chat.Component;

public interface BooleanOptionBuilder extends OptionBuilder {
	BooleanOptionBuilder setName(Component name);

	BooleanOptionBuilder setTooltip(Component tooltip);

	BooleanOptionBuilder setDefaultValue(Boolean value);

	BooleanOptionBuilder setBinding(Consumer<Boolean> save, Supplier<Boolean> load);

	BooleanOptionBuilder setStorageHandler(StorageEventHandler handler);
}
