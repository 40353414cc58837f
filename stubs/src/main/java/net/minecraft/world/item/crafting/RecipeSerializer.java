// Stand-in for Minecraft's net.minecraft.world.item.crafting.RecipeSerializer.
package net.minecraft.world.item.crafting;

import com.mojang.serialization.MapCodec;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;

public record RecipeSerializer<T extends Recipe<?>>(MapCodec<T> codec, StreamCodec<RegistryFriendlyByteBuf, T> streamCodec) {
	/**
	 * Only crafting_shapeless is registered here, unlike Minecraft, which also registers
	 * crafting_shaped and the other serializers.
	 */
	public static final RecipeSerializer<ShapelessRecipe> SHAPELESS_RECIPE = Registry.register(BuiltInRegistries.RECIPE_SERIALIZER, "crafting_shapeless", ShapelessRecipe.SERIALIZER);
}
