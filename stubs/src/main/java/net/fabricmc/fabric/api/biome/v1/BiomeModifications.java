// Stand-in for Fabric's net.fabricmc.fabric.api.biome.v1.BiomeModifications.
package net.fabricmc.fabric.api.biome.v1;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.levelgen.GenerationStep;
import net.minecraft.world.level.levelgen.placement.PlacedFeature;

public final class BiomeModifications {
	private BiomeModifications() {
	}

	public record Context(ResourceKey<Biome> getBiomeKey, Biome getBiome, ResourceKey<Level> dimension) implements BiomeSelectionContext {
		@Override
		public boolean canGenerateIn(ResourceKey<Level> dimension) {
			return this.dimension.equals(dimension);
		}
	}

	public record Feature(Predicate<BiomeSelectionContext> selector, GenerationStep.Decoration step, ResourceKey<PlacedFeature> feature) {
	}

	public record Spawn(Predicate<BiomeSelectionContext> selector, MobCategory category, EntityType<?> type, int weight, int minGroupSize, int maxGroupSize) {
	}

	public static final List<Feature> FEATURES = new ArrayList<>();
	public static final List<Spawn> SPAWNS = new ArrayList<>();

	/**
	 * Here a feature or spawn is only recorded in a list so that features() and spawns() can
	 * filter it later by step or category and selector, whereas real Fabric applies it to matching
	 * biomes when the biome registry loads.
	 */
	public static void addFeature(Predicate<BiomeSelectionContext> selector, GenerationStep.Decoration step, ResourceKey<PlacedFeature> feature) {
		FEATURES.add(new Feature(selector, step, feature));
	}

	public static void addSpawn(Predicate<BiomeSelectionContext> selector, MobCategory category, EntityType<?> type, int weight, int minGroupSize, int maxGroupSize) {
		SPAWNS.add(new Spawn(selector, category, type, weight, minGroupSize, maxGroupSize));
	}

	public static List<ResourceKey<PlacedFeature>> features(BiomeSelectionContext context, GenerationStep.Decoration step) {
		List<ResourceKey<PlacedFeature>> out = new ArrayList<>();
		for (Feature f : FEATURES) if (f.step == step && f.selector.test(context)) out.add(f.feature);
		return out;
	}

	public static List<Spawn> spawns(BiomeSelectionContext context, MobCategory category) {
		List<Spawn> out = new ArrayList<>();
		for (Spawn s : SPAWNS) if (s.category == category && s.selector.test(context)) out.add(s);
		return out;
	}
}
