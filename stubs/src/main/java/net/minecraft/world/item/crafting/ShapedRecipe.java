// Stand-in for Minecraft's net.minecraft.world.item.crafting.ShapedRecipe.
package net.minecraft.world.item.crafting;

import com.mojang.serialization.codecs.RecordCodecBuilder;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ItemStackTemplate;
import net.minecraft.world.level.Level;

public class ShapedRecipe implements CraftingRecipe {
	public static final RecipeSerializer<ShapedRecipe> SERIALIZER = new RecipeSerializer<>(
			RecordCodecBuilder.<ShapedRecipe>mapCodec(i -> i.group(
					Recipe.CommonInfo.MAP_CODEC.forGetter(o -> o.commonInfo),
					CraftingRecipe.CraftingBookInfo.MAP_CODEC.forGetter(o -> o.bookInfo),
					ShapedRecipePattern.MAP_CODEC.forGetter(o -> o.pattern),
					ItemStackTemplate.CODEC.fieldOf("result").forGetter(o -> o.result)).apply(i, ShapedRecipe::new)),
			StreamCodec.composite(
					Recipe.CommonInfo.STREAM_CODEC, o -> o.commonInfo,
					CraftingRecipe.CraftingBookInfo.STREAM_CODEC, o -> o.bookInfo,
					ShapedRecipePattern.STREAM_CODEC, o -> o.pattern,
					ItemStackTemplate.STREAM_CODEC, o -> o.result,
					ShapedRecipe::new));
	protected final Recipe.CommonInfo commonInfo;
	protected final CraftingRecipe.CraftingBookInfo bookInfo;
	protected final ShapedRecipePattern pattern;
	protected final ItemStackTemplate result;

	public ShapedRecipe(Recipe.CommonInfo commonInfo, CraftingRecipe.CraftingBookInfo bookInfo, ShapedRecipePattern pattern, ItemStackTemplate result) {
		this.commonInfo = commonInfo;
		this.bookInfo = bookInfo;
		this.pattern = pattern;
		this.result = result;
	}

	@Override public CraftingBookInfo bookInfo() { return bookInfo; }
	@Override public RecipeSerializer<ShapedRecipe> getSerializer() { return SERIALIZER; }
	@Override public boolean matches(CraftingInput input, Level level) { return pattern.matches(input); }
	@Override public ItemStack assemble(CraftingInput input) { return result.create(); }
}
