// Stand-in for Sodium's net.caffeinemc.mods.sodium.api.config.structure.ModOptionsBuilder.
package net.caffeinemc.mods.sodium.api.config.structure;

import net.minecraft.resources.Identifier;

public interface ModOptionsBuilder {
	ModOptionsBuilder setName(String name);

	ModOptionsBuilder setVersion(String version);

	ModOptionsBuilder setNonTintedIcon(Identifier icon);

	ModOptionsBuilder addPage(OptionPageBuilder page);
}
