// Stand-in for Sodium's net.caffeinemc.mods.sodium.api.config.structure.IntegerOptionBuilder.
package net.caffeinemc.mods.sodium.api.config.structure;

import java.util.function.Consumer;
import java.util.function.Supplier;

import net.caffeinemc.mods.sodium.api.config.StorageEventHandler;
import net.caffeinemc.mods.sodium.api.config.option.ControlValueFormatter;
import net.minecraft.network.chat.Component;

public interface IntegerOptionBuilder extends OptionBuilder {
	IntegerOptionBuilder setName(Component name);

	IntegerOptionBuilder setTooltip(Component tooltip);

	IntegerOptionBuilder setDefaultValue(Integer value);

	IntegerOptionBuilder setBinding(Consumer<Integer> save, Supplier<Integer> load);

	IntegerOptionBuilder setStorageHandler(StorageEventHandler handler);

	IntegerOptionBuilder setRange(int min, int max, int step);

	IntegerOptionBuilder setValueFormatter(ControlValueFormatter formatter);
}
