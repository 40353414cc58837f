// Stand-in for Minecraft's net.minecraft.world.item.crafting.CraftingRecipe.
package net.minecraft.world.item.crafting;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import net.minecraft.core.NonNullList;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.world.item.ItemStack;

public interface CraftingRecipe extends Recipe<CraftingInput> {
	CraftingBookInfo bookInfo();

	default NonNullList<ItemStack> getRemainingItems(CraftingInput input) { return defaultCraftingReminder(input); }

	@Override
	default RecipeBookCategory recipeBookCategory() {
		return switch (bookInfo().category()) {
			case BUILDING -> RecipeBookCategories.CRAFTING_BUILDING_BLOCKS;
			case REDSTONE -> RecipeBookCategories.CRAFTING_REDSTONE;
			case EQUIPMENT -> RecipeBookCategories.CRAFTING_EQUIPMENT;
			case MISC -> RecipeBookCategories.CRAFTING_MISC;
		};
	}

	/**
	 * Every slot gets ItemStack.EMPTY, whereas the game puts each input item's crafting remainder
	 * there, such as the bucket left by a milk bucket.
	 */
	static NonNullList<ItemStack> defaultCraftingReminder(CraftingInput input) {
		return NonNullList.withSize(input.size(), ItemStack.EMPTY);
	}

	record CraftingBookInfo(CraftingBookCategory category, String group) {
		public static final MapCodec<CraftingBookInfo> MAP_CODEC = RecordCodecBuilder.mapCodec(i -> i.group(
				CraftingBookCategory.CODEC.optionalFieldOf("category", CraftingBookCategory.MISC).forGetter(CraftingBookInfo::category),
				Codec.STRING.optionalFieldOf("group", "").forGetter(CraftingBookInfo::group)).apply(i, CraftingBookInfo::new));
		public static final StreamCodec<RegistryFriendlyByteBuf, CraftingBookInfo> STREAM_CODEC = StreamCodec.composite(
				ByteBufCodecs.VAR_INT.<CraftingBookCategory>map(n -> CraftingBookCategory.values()[n], Enum::ordinal), CraftingBookInfo::category,
				ByteBufCodecs.STRING_UTF8, CraftingBookInfo::group,
				CraftingBookInfo::new).cast();
	}
}
