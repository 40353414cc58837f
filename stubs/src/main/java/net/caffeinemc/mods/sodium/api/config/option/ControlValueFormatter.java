// Stand-in for Sodium's net.caffeinemc.mods.sodium.api.config.option.ControlValueFormatter.
package net.caffeinemc.mods.sodium.api.config.option;

import net.minecraft.network.chat.Component;

@FunctionalInterface
public interface ControlValueFormatter {
	Component format(int value);
}
