// Stand-in for Minecraft's net.minecraft.world.level.biome.Biomes.
package net.minecraft.world.level.biome;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

public final class Biomes {
	public static final ResourceKey<Biome> THE_VOID = key("the_void");
	public static final ResourceKey<Biome> PLAINS = key("plains");
	public static final ResourceKey<Biome> DESERT = key("desert");
	public static final ResourceKey<Biome> WINDSWEPT_HILLS = key("windswept_hills");
	public static final ResourceKey<Biome> WINDSWEPT_FOREST = key("windswept_forest");
	public static final ResourceKey<Biome> SNOWY_TAIGA = key("snowy_taiga");
	public static final ResourceKey<Biome> PALE_GARDEN = key("pale_garden");
	public static final ResourceKey<Biome> MUSHROOM_FIELDS = key("mushroom_fields");
	public static final ResourceKey<Biome> DEEP_DARK = key("deep_dark");

	private Biomes() {}

	private static ResourceKey<Biome> key(String name) { return ResourceKey.create(Registries.BIOME, Identifier.withDefaultNamespace(name)); }
}
