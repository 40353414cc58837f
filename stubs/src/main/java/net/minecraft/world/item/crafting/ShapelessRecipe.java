// Stand-in for Minecraft's net.minecraft.world.item.crafting.ShapelessRecipe.
package net.minecraft.world.item.crafting;

import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ItemStackTemplate;
import net.minecraft.world.level.Level;

public class ShapelessRecipe implements CraftingRecipe {
	public static final RecipeSerializer<ShapelessRecipe> SERIALIZER = new RecipeSerializer<>(
			RecordCodecBuilder.<ShapelessRecipe>mapCodec(i -> i.group(
					Recipe.CommonInfo.MAP_CODEC.forGetter(o -> o.commonInfo),
					CraftingRecipe.CraftingBookInfo.MAP_CODEC.forGetter(o -> o.bookInfo),
					ItemStackTemplate.CODEC.fieldOf("result").forGetter(o -> o.result),
					Ingredient.CODEC.listOf(1, 9).fieldOf("ingredients").forGetter(o -> o.ingredients)).apply(i, ShapelessRecipe::new)),
			StreamCodec.composite(
					Recipe.CommonInfo.STREAM_CODEC, o -> o.commonInfo,
					CraftingRecipe.CraftingBookInfo.STREAM_CODEC, o -> o.bookInfo,
					ItemStackTemplate.STREAM_CODEC, o -> o.result,
					Ingredient.CONTENTS_STREAM_CODEC.apply(ByteBufCodecs.list()), o -> o.ingredients,
					ShapelessRecipe::new));
	protected final Recipe.CommonInfo commonInfo;
	protected final CraftingRecipe.CraftingBookInfo bookInfo;
	protected final ItemStackTemplate result;
	protected final List<Ingredient> ingredients;

	public ShapelessRecipe(Recipe.CommonInfo commonInfo, CraftingRecipe.CraftingBookInfo bookInfo, ItemStackTemplate result, List<Ingredient> ingredients) {
		this.commonInfo = commonInfo;
		this.bookInfo = bookInfo;
		this.result = result;
		this.ingredients = ingredients;
	}

	@Override public CraftingBookInfo bookInfo() { return bookInfo; }
	@Override public RecipeSerializer<ShapelessRecipe> getSerializer() { return SERIALIZER; }

	@Override
	public boolean matches(CraftingInput input, Level level) {
		List<ItemStack> stacks = new ArrayList<>();
		for (ItemStack s : input.items()) if (!s.isEmpty()) stacks.add(s);
		return stacks.size() == ingredients.size() && assign(stacks, 0, new boolean[stacks.size()]);
	}

	private boolean assign(List<ItemStack> stacks, int ingredient, boolean[] used) {
		if (ingredient == ingredients.size()) return true;
		for (int i = 0; i < stacks.size(); i++) {
			if (used[i] || !ingredients.get(ingredient).test(stacks.get(i))) continue;
			used[i] = true;
			if (assign(stacks, ingredient + 1, used)) return true;
			used[i] = false;
		}
		return false;
	}

	@Override
	public ItemStack assemble(CraftingInput input) { return result.create(); }
}
