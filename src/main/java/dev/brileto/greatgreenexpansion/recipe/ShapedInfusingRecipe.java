/*
 * Shaped crafting recipe that applies the same inheritance rules as the shapeless infusing recipe,
 * except the bud naming. After the normal shaped assembly, one pass over the non-empty slots keeps
 * the highest potency boost and copies capped wear from the first damageable input. The same pass
 * takes stew effects from the first input that carries them, and dye color from the first dyed
 * input when the result is in the shared dye tag. The codecs store shared info, book info, a
 * shaped pattern and a result template, in that order for both forms.
 */
package dev.brileto.greatgreenexpansion.recipe;

import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import dev.brileto.greatgreenexpansion.init.GreatGreenExpansionModDataComponents;

import net.minecraft.core.component.DataComponents;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ItemStackTemplate;
import net.minecraft.world.item.component.DyedItemColor;
import net.minecraft.world.item.component.SuspiciousStewEffects;
import net.minecraft.world.item.crafting.CraftingInput;
import net.minecraft.world.item.crafting.CraftingRecipe;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.ShapedRecipe;
import net.minecraft.world.item.crafting.ShapedRecipePattern;

public class ShapedInfusingRecipe extends ShapedRecipe {

	/**
	 * The pattern is a map codec, so its fields sit at the top level of the recipe data beside
	 * "result".
	 */
	public static final MapCodec<ShapedInfusingRecipe> MAP_CODEC = RecordCodecBuilder.mapCodec(i -> i
			.group(
					Recipe.CommonInfo.MAP_CODEC.forGetter(o -> o.commonInfo),
					CraftingRecipe.CraftingBookInfo.MAP_CODEC.forGetter(o -> o.bookInfo),
					ShapedRecipePattern.MAP_CODEC.forGetter(o -> o.patternField),
					ItemStackTemplate.CODEC.fieldOf("result").forGetter(o -> o.resultTemplate))
			.apply(i, ShapedInfusingRecipe::new));

	public static final StreamCodec<RegistryFriendlyByteBuf, ShapedInfusingRecipe> STREAM_CODEC = StreamCodec.composite(
			Recipe.CommonInfo.STREAM_CODEC, o -> o.commonInfo,
			CraftingRecipe.CraftingBookInfo.STREAM_CODEC, o -> o.bookInfo,
			ShapedRecipePattern.STREAM_CODEC, o -> o.patternField,
			ItemStackTemplate.STREAM_CODEC, o -> o.resultTemplate,
			ShapedInfusingRecipe::new);

	public static final RecipeSerializer<ShapedInfusingRecipe> SERIALIZER = new RecipeSerializer<>(
			ShapedInfusingRecipe.MAP_CODEC, ShapedInfusingRecipe.STREAM_CODEC);

	/**
	 * Kept so the codecs can read back the pattern and result passed to the superclass.
	 */
	private final ShapedRecipePattern patternField;
	private final ItemStackTemplate resultTemplate;

	public ShapedInfusingRecipe(Recipe.CommonInfo commonInfo, CraftingRecipe.CraftingBookInfo bookInfo,
	                           ShapedRecipePattern pattern, ItemStackTemplate result) {
		super(commonInfo, bookInfo, pattern, result);
		this.patternField = pattern;
		this.resultTemplate = result;
	}

	@Override
	public RecipeSerializer<ShapedRecipe> getSerializer() {
		// Cast through the raw type because the inherited signature expects a serializer of plain
		// shaped recipes.
		return (RecipeSerializer<ShapedRecipe>) (RecipeSerializer) SERIALIZER;
	}

	@Override
	public ItemStack assemble(CraftingInput input) {
		ItemStack result = super.assemble(input);
		// Starting from the result's own boost means inputs can only raise it: with a result at 2
		// and inputs at 1, it stays 2.
		int boost = result.getOrDefault(GreatGreenExpansionModDataComponents.POTENCY_BOOST, 0);
		boolean tookEffects = false;
		boolean tookDye = false;
		boolean tookWear = false;
		for (int i = 0; i < input.size(); i++) {
			ItemStack stack = input.getItem(i);
			if (stack.isEmpty()) continue;
			boost = Math.max(boost, stack.getOrDefault(GreatGreenExpansionModDataComponents.POTENCY_BOOST, 0));
			// Wear and stew effects come from the first input that has them
			if (!tookWear && stack.isDamageableItem() && result.isDamageableItem()) {
				// Capped one below the result's maximum, so inherited wear never leaves the result
				// broken.
				result.setDamageValue(Math.min(stack.getDamageValue(), result.getMaxDamage() - 1));
				tookWear = true;
			}
			if (!tookEffects) {
				SuspiciousStewEffects effects = stack.get(DataComponents.SUSPICIOUS_STEW_EFFECTS);
				if (effects != null) {
					result.set(DataComponents.SUSPICIOUS_STEW_EFFECTS, effects);
					tookEffects = true;
				}
			}
			// Reuses the shapeless recipe's tag, so one tag governs both recipe kinds.
			if (!tookDye && result.is(InfusingRecipe.SHOWS_DYE)) {
				DyedItemColor color = stack.get(DataComponents.DYED_COLOR);
				if (color != null) {
					result.set(DataComponents.DYED_COLOR, color);
					tookDye = true;
				}
			}
		}
		// Nothing is written while the boost stays at zero.
		if (boost > 0) result.set(GreatGreenExpansionModDataComponents.POTENCY_BOOST, boost);
		return result;
	}
}
