/*
 * Adds the great green plant's placed features to world generation through Fabric biome
 * modifications, splitting biomes into a common set and a rare set. Two biome lists are built
 * first and then combined so that no biome receives both features.
 */
package dev.brileto.greatgreenexpansion.init;

import dev.brileto.greatgreenexpansion.block.GreatGreenPlantBlock;

import java.util.function.Predicate;

import net.fabricmc.fabric.api.biome.v1.BiomeModifications;
import net.fabricmc.fabric.api.biome.v1.BiomeSelectionContext;
import net.fabricmc.fabric.api.biome.v1.BiomeSelectors;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.levelgen.GenerationStep;

public class GreatGreenExpansionModFeatures {
	public static void load() {
		Predicate<BiomeSelectionContext> rareBiomes = BiomeSelectors.includeByKey(
			Biomes.PLAINS,
			Biomes.WINDSWEPT_HILLS,
			Biomes.WINDSWEPT_FOREST,
			Biomes.SNOWY_TAIGA
		);

		// These biomes are also outside the rare list, so neither feature targets them.
		Predicate<BiomeSelectionContext> neverBiomes = BiomeSelectors.includeByKey(
			Biomes.PALE_GARDEN,
			Biomes.MUSHROOM_FIELDS
		);

		// For the common feature, a biome must pass the block's GENERATE_BIOMES test and be in
		// neither list, so plains is skipped here even if that test accepts it.
		BiomeModifications.addFeature(GreatGreenPlantBlock.GENERATE_BIOMES.and(rareBiomes.negate()).and(neverBiomes.negate()), GenerationStep.Decoration.VEGETAL_DECORATION, ResourceKey.create(Registries.PLACED_FEATURE, Identifier.fromNamespaceAndPath("great_green_expansion", "great_green_plant")));
		// The rare feature goes to the four listed biomes without checking GENERATE_BIOMES.
		BiomeModifications.addFeature(rareBiomes, GenerationStep.Decoration.VEGETAL_DECORATION, ResourceKey.create(Registries.PLACED_FEATURE, Identifier.fromNamespaceAndPath("great_green_expansion", "great_green_plant_rare")));
	}

}
