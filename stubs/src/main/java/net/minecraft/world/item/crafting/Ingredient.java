// Stand-in for Minecraft's net.minecraft.world.item.crafting.Ingredient.
package net.minecraft.world.item.crafting;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.Identifier;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;

public final class Ingredient implements Predicate<ItemStack> {
	private static final Codec<Ingredient> SINGLE = Codec.STRING.comapFlatMap(Ingredient::parse, Ingredient::write);
	private static final Codec<Ingredient> LIST = BuiltInRegistries.ITEM.byNameCodec().listOf(1, Integer.MAX_VALUE).xmap(Ingredient::new, Ingredient::items);
	public static final Codec<Ingredient> CODEC = Codec.of(v -> (v instanceof List ? LIST : SINGLE).read(v), i -> (i.tag == null && i.items.size() > 1 ? LIST : SINGLE).write(i));
	public static final StreamCodec<RegistryFriendlyByteBuf, Ingredient> CONTENTS_STREAM_CODEC =
			ByteBufCodecs.registry(Registries.ITEM).apply(ByteBufCodecs.list()).map(Ingredient::new, Ingredient::items);

	private final List<Item> items;
	private final TagKey<Item> tag;

	/**
	 * Accepts any list, even an empty one or one holding air, whereas the game's Ingredient throws
	 * UnsupportedOperationException in both cases.
	 */
	private Ingredient(List<Item> items) { this.items = List.copyOf(items); this.tag = null; }
	private Ingredient(TagKey<Item> tag) { this.items = null; this.tag = tag; }

	public static Ingredient of(ItemLike... items) { return new Ingredient(Arrays.stream(items).map(ItemLike::asItem).toList()); }
	public static Ingredient of(TagKey<Item> tag) { return new Ingredient(tag); }

	private static DataResult<Ingredient> parse(String s) {
		if (s.startsWith("#")) return DataResult.success(new Ingredient(TagKey.create(Registries.ITEM, Identifier.parse(s.substring(1)))));
		return BuiltInRegistries.ITEM.get(Identifier.parse(s)).map(h -> DataResult.success(of(h.value()))).orElseGet(() -> DataResult.error(() -> "Unknown item " + s));
	}

	private String write() {
		if (tag != null) return "#" + tag.location();
		return BuiltInRegistries.ITEM.getKey(items.get(0)).toString();
	}

	public List<Item> items() {
		return items != null ? items : BuiltInRegistries.ITEM.getTagOrEmpty(tag).stream().map(Holder::value).toList();
	}

	public boolean isEmpty() { return items().isEmpty(); }

	@Override
	public boolean test(ItemStack stack) {
		return !stack.isEmpty() && (tag != null ? stack.is(tag) : items.contains(stack.getItem()));
	}
}
