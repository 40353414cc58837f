/*
 * Registers the serializers of the grinding, infusing and shaped infusing recipe classes in the
 * game's recipe serializer registry, each under a "great_green_expansion" identifier. Recipe data
 * whose type names one of these identifiers is then read and written through the matching
 * serializer.
 */
package dev.brileto.greatgreenexpansion.init;

import dev.brileto.greatgreenexpansion.recipe.GrindingRecipe;
import dev.brileto.greatgreenexpansion.recipe.InfusingRecipe;
import dev.brileto.greatgreenexpansion.recipe.ShapedInfusingRecipe;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;

/**
 * Registers the mod's recipe serializers in BuiltInRegistries.RECIPE_SERIALIZER.
 */
public class GreatGreenExpansionModRecipeSerializers {

    /**
     * Call once during mod initialization, before the registry is frozen; registering an
     * identifier a second time is rejected by the registry.
     */
    public static void load(){
        Registry.register(BuiltInRegistries.RECIPE_SERIALIZER, Identifier.fromNamespaceAndPath(
                "great_green_expansion", "crafting_grinding"), GrindingRecipe.SERIALIZER);
        Registry.register(BuiltInRegistries.RECIPE_SERIALIZER, Identifier.fromNamespaceAndPath(
                "great_green_expansion", "crafting_infusing"), InfusingRecipe.SERIALIZER);
        Registry.register(BuiltInRegistries.RECIPE_SERIALIZER, Identifier.fromNamespaceAndPath(
                "great_green_expansion", "crafting_infusing_shaped"), ShapedInfusingRecipe.SERIALIZER);

    }

}
