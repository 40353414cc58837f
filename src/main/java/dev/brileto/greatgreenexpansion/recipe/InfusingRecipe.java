/*
 * Shapeless crafting recipe whose result, built by the normal shapeless assembly, then takes
 * properties from the ingredients in the grid. One pass over the non-empty slots raises the
 * potency boost to the highest value found. It copies wear from the first damageable input, takes
 * stew effects from the first input that carries them, and takes dye color from the first dyed
 * input when the result is in the dye tag. A second pass gives the result the bud name of the
 * first brick item, if that brick has one. Serialization passes four values through the
 * constructor and reads them back from the stored fields.
 */
package dev.brileto.greatgreenexpansion.recipe;

import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import dev.brileto.greatgreenexpansion.init.GreatGreenExpansionModDataComponents;
import dev.brileto.greatgreenexpansion.item.BrickItem;

import java.util.List;

import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.Identifier;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ItemStackTemplate;
import net.minecraft.world.item.component.DyedItemColor;
import net.minecraft.world.item.component.SuspiciousStewEffects;
import net.minecraft.world.item.crafting.CraftingInput;
import net.minecraft.world.item.crafting.CraftingRecipe;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.ShapelessRecipe;

public class InfusingRecipe extends ShapelessRecipe {

	/**
	 * Data form: shared recipe info, recipe book info, a "result" template and an "ingredients"
	 * list of one to nine entries.
	 */
	public static final MapCodec<InfusingRecipe> MAP_CODEC = RecordCodecBuilder.mapCodec(i -> i
			.group(
					Recipe.CommonInfo.MAP_CODEC.forGetter(o -> o.commonInfo),
					CraftingRecipe.CraftingBookInfo.MAP_CODEC.forGetter(o -> o.bookInfo),
					ItemStackTemplate.CODEC.fieldOf("result").forGetter(o -> o.resultTemplate),
					Ingredient.CODEC.listOf(1, 9).fieldOf("ingredients").forGetter(o -> o.ingredientList))
			.apply(i, InfusingRecipe::new));

	public static final StreamCodec<RegistryFriendlyByteBuf, InfusingRecipe> STREAM_CODEC = StreamCodec.composite(
			Recipe.CommonInfo.STREAM_CODEC, o -> o.commonInfo,
			CraftingRecipe.CraftingBookInfo.STREAM_CODEC, o -> o.bookInfo,
			ItemStackTemplate.STREAM_CODEC, o -> o.resultTemplate,
			Ingredient.CONTENTS_STREAM_CODEC.apply(ByteBufCodecs.list()), o -> o.ingredientList,
			InfusingRecipe::new);

	public static final RecipeSerializer<InfusingRecipe> SERIALIZER = new RecipeSerializer<>(
			InfusingRecipe.MAP_CODEC, InfusingRecipe.STREAM_CODEC);

	/**
	 * Kept so the codecs can read back what was passed to the superclass.
	 */
	private final ItemStackTemplate resultTemplate;
	private final List<Ingredient> ingredientList;

	public InfusingRecipe(Recipe.CommonInfo commonInfo, CraftingRecipe.CraftingBookInfo bookInfo, ItemStackTemplate result,
	                      List<Ingredient> ingredients) {
		super(commonInfo, bookInfo, result, ingredients);
		this.resultTemplate = result;
		this.ingredientList = ingredients;
	}

	@Override
	public RecipeSerializer<ShapelessRecipe> getSerializer() {
		// Cast through the raw type because the inherited signature expects a serializer of plain
		// shapeless recipes.
		return (RecipeSerializer<ShapelessRecipe>) (RecipeSerializer) SERIALIZER;
	}

	/**
	 * Results in this tag take the dye color of the first dyed ingredient.
	 */
	public static final TagKey<Item> SHOWS_DYE = TagKey.create(Registries.ITEM,
			Identifier.fromNamespaceAndPath("great_green_expansion", "shows_dye"));

	@Override
	public ItemStack assemble(CraftingInput input) {
		// Every later step edits the stack that the normal shapeless assembly returns.
		ItemStack result = super.assemble(input);
		// The highest potency boost among result and inputs carries over
		int boost = result.getOrDefault(GreatGreenExpansionModDataComponents.POTENCY_BOOST, 0);
		boolean tookEffects = false;
		boolean tookDye = false;
		boolean tookWear = false;
		for (int i = 0; i < input.size(); i++) {
			ItemStack stack = input.getItem(i);
			// Skipped slots never lower the boost or count as the first input for wear, effects or
			// dye.
			if (stack.isEmpty()) continue;
			// For example, a result with boost 1 and inputs with 3 and 0 ends up with boost 3.
			boost = Math.max(boost, stack.getOrDefault(GreatGreenExpansionModDataComponents.POTENCY_BOOST, 0));
			// The first damageable input passes its wear on, leaving the result at least one use
			if (!tookWear && stack.isDamageableItem() && result.isDamageableItem()) {
				// The cap keeps the result one point short of breaking: an input with 80 damage on
				// a result with maximum 50 gives damage 49.
				result.setDamageValue(Math.min(stack.getDamageValue(), result.getMaxDamage() - 1));
				tookWear = true;
			}
			// The first input carrying stew effects passes them on
			if (!tookEffects) {
				SuspiciousStewEffects effects = stack.get(DataComponents.SUSPICIOUS_STEW_EFFECTS);
				if (effects != null) {
					result.set(DataComponents.SUSPICIOUS_STEW_EFFECTS, effects);
					tookEffects = true;
				}
			}
			// The tag test depends only on the result, so for results outside the tag no input's
			// color is taken.
			if (!tookDye && result.is(SHOWS_DYE)) {
				DyedItemColor color = stack.get(DataComponents.DYED_COLOR);
				if (color != null) {
					result.set(DataComponents.DYED_COLOR, color);
					tookDye = true;
				}
			}
		}
		// Nothing is written while the boost stays at zero.
		if (boost > 0) result.set(GreatGreenExpansionModDataComponents.POTENCY_BOOST, boost);
		// The first brick in the grid gives the result its bud name, if it has one
		for (int i = 0; i < input.size(); i++) {
			ItemStack stack = input.getItem(i);
			// Empty slots simply fail this test. The break stops at the first brick even when it
			// has no bud name, so a later brick never names the result.
			if (stack.getItem() instanceof BrickItem) {
				Component name = BrickItem.budName(stack);
				if (name != null) result.set(DataComponents.CUSTOM_NAME, name);
				break;
			}
		}
		return result;
	}
}
