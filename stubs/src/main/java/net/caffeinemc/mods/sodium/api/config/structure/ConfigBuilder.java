// Stand-in for Sodium's net.caffeinemc.mods.sodium.api.config.structure.ConfigBuilder.
package net.caffeinemc.mods.sodium.api.config.structure;

import net.minecraft.resources.Identifier;

public interface ConfigBuilder {
	ModOptionsBuilder registerModOptions(String namespace);

	OptionPageBuilder createOptionPage();

	OptionGroupBuilder createOptionGroup();

	BooleanOptionBuilder createBooleanOption(Identifier id);

	IntegerOptionBuilder createIntegerOption(Identifier id);

	<E extends Enum<E>> EnumOptionBuilder<E> createEnumOption(Identifier id, Class<E> enumClass);
}
