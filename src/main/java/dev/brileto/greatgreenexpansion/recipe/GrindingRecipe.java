/*
 * Shapeless crafting recipe whose ingredients are used up as usual, except that damageable inputs
 * come back worn. getRemainingItems starts from the default remainders and replaces each
 * damageable slot with a one-item copy carrying one more point of damage, or with nothing once the
 * damage reaches the maximum. For the grinder item it also keeps a keef count and a grind progress
 * counter on the stack between crafts, and pays the collected keef out as an item stack when the
 * grinder breaks. Both codecs and the serializer rebuild the recipe from the four values the
 * constructor takes.
 */
package dev.brileto.greatgreenexpansion.recipe;

import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import dev.brileto.greatgreenexpansion.init.GreatGreenExpansionModDataComponents;
import dev.brileto.greatgreenexpansion.init.GreatGreenExpansionModItems;

import java.util.List;

import net.minecraft.core.NonNullList;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ItemStackTemplate;
import net.minecraft.world.item.crafting.CraftingInput;
import net.minecraft.world.item.crafting.CraftingRecipe;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.ShapelessRecipe;

public class GrindingRecipe extends ShapelessRecipe {

	/**
	 * Data form: shared recipe info, recipe book info, a "result" template and an "ingredients"
	 * list of one to nine entries.
	 */
	public static final MapCodec<GrindingRecipe> MAP_CODEC = RecordCodecBuilder.mapCodec(i -> i
			.group(
					Recipe.CommonInfo.MAP_CODEC.forGetter(o -> o.commonInfo),
					CraftingRecipe.CraftingBookInfo.MAP_CODEC.forGetter(o -> o.bookInfo),
					ItemStackTemplate.CODEC.fieldOf("result").forGetter(o -> o.resultTemplate),
					Ingredient.CODEC.listOf(1, 9).fieldOf("ingredients").forGetter(o -> o.ingredientList))
			.apply(i, GrindingRecipe::new));

	/**
	 * Network form carries the same four values in the same order, and writes the ingredient list
	 * without the one-to-nine bound.
	 */
	public static final StreamCodec<RegistryFriendlyByteBuf, GrindingRecipe> STREAM_CODEC = StreamCodec.composite(
			Recipe.CommonInfo.STREAM_CODEC, o -> o.commonInfo,
			CraftingRecipe.CraftingBookInfo.STREAM_CODEC, o -> o.bookInfo,
			ItemStackTemplate.STREAM_CODEC, o -> o.resultTemplate,
			Ingredient.CONTENTS_STREAM_CODEC.apply(ByteBufCodecs.list()), o -> o.ingredientList,
			GrindingRecipe::new);

	public static final RecipeSerializer<GrindingRecipe> SERIALIZER = new RecipeSerializer<>(
			GrindingRecipe.MAP_CODEC, GrindingRecipe.STREAM_CODEC);

	/**
	 * Kept so both codecs can read the result and ingredients back out.
	 */
	private final ItemStackTemplate resultTemplate;
	private final List<Ingredient> ingredientList;

	public GrindingRecipe(Recipe.CommonInfo commonInfo, CraftingRecipe.CraftingBookInfo bookInfo, ItemStackTemplate result,
	                      List<Ingredient> ingredients) {
		super(commonInfo, bookInfo, result, ingredients);
		this.resultTemplate = result;
		this.ingredientList = ingredients;
	}

	@Override
	public RecipeSerializer<ShapelessRecipe> getSerializer() {
		// The double cast through the raw type is needed because the inherited signature promises
		// a serializer of plain shapeless recipes.
		return (RecipeSerializer<ShapelessRecipe>) (RecipeSerializer) SERIALIZER;
	}

	// When set for the current thread, damageable inputs take no wear from the craft.
	public static final ThreadLocal<Boolean> CREATIVE_CRAFTER = ThreadLocal.withInitial(() -> false);

	@Override
	public NonNullList<ItemStack> getRemainingItems(CraftingInput input) {
		// damageable inputs stay in the grid with one more point of damage (none when creative);
		// grinders also collect keef now and then and drop it when they break
		NonNullList<ItemStack> remaining = CraftingRecipe.defaultCraftingReminder(input);
		boolean creative = CREATIVE_CRAFTER.get();
		for (int i = 0; i < input.size(); i++) {
			ItemStack stack = input.getItem(i);
			if (!stack.isEmpty() && stack.isDamageableItem()) {
				boolean isGrinder = stack.getItem() == GreatGreenExpansionModItems.GRINDER;
				// Non-grinders get zero for both counters, so the keef logic below never touches
				// them.
				int keefCount = isGrinder ? stack.getOrDefault(GreatGreenExpansionModDataComponents.KEEF_COUNT, 0) : 0;
				int progress = isGrinder ? stack.getOrDefault(GreatGreenExpansionModDataComponents.GRIND_PROGRESS, 0) : 0;
				// A grinder already holding 64 keef stops advancing its progress.
				if (isGrinder && keefCount < 64) {
					// 50% chance
					if (++progress >= 3 || (progress == 2) && RANDOM.get().nextBoolean()) {
						keefCount = Math.min(64, keefCount + 1);
						progress = 0;
					}
				}
				// In creative mode the damage stays the same, so the item breaks here only if it
				// was already at its maximum.
				int newDamage = creative ? stack.getDamageValue() : stack.getDamageValue() + 1;
				if (newDamage >= stack.getMaxDamage()) {
					// A broken grinder leaves its collected keef in the slot, and any other broken
					// item leaves the slot empty.
					remaining.set(i, isGrinder && keefCount > 0
							? new ItemStack(GreatGreenExpansionModItems.KEEF, keefCount)
							: ItemStack.EMPTY);
				} else {
					ItemStack worn = stack.copyWithCount(1);
					worn.setDamageValue(newDamage);
					if (isGrinder) {
						worn.set(GreatGreenExpansionModDataComponents.KEEF_COUNT, keefCount);
						worn.set(GreatGreenExpansionModDataComponents.GRIND_PROGRESS, progress);
					}
					remaining.set(i, worn);
				}
			}
		}
		return remaining;
	}

	/**
	 * One random source per thread, created on first use in that thread.
	 */
	private static final ThreadLocal<RandomSource> RANDOM = ThreadLocal.withInitial(RandomSource::create);
}
