// Stand-in for Sodium's net.caffeinemc.mods.sodium.api.config.structure.OptionBuilder.
package net.caffeinemc.mods.sodium.api.config.structure;

public interface OptionBuilder {
}
