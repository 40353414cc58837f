// Stand-in for Minecraft's net.minecraft.world.item.crafting.ShapedRecipePattern.
package net.minecraft.world.item.crafting;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.world.item.ItemStack;

public final class ShapedRecipePattern {
	public static final MapCodec<ShapedRecipePattern> MAP_CODEC = RecordCodecBuilder.mapCodec(i -> i.group(
			Codec.unboundedMap(Codec.STRING, Ingredient.CODEC).fieldOf("key").forGetter(p -> p.key),
			Codec.STRING.listOf().fieldOf("pattern").forGetter(p -> p.pattern)).apply(i, ShapedRecipePattern::new));
	public static final StreamCodec<RegistryFriendlyByteBuf, ShapedRecipePattern> STREAM_CODEC = StreamCodec.composite(
			ByteBufCodecs.STRING_UTF8.apply(ByteBufCodecs.list()), p -> List.copyOf(p.key.keySet()),
			Ingredient.CONTENTS_STREAM_CODEC.apply(ByteBufCodecs.list()), p -> List.copyOf(p.key.values()),
			ByteBufCodecs.STRING_UTF8.apply(ByteBufCodecs.list()), p -> p.pattern,
			ShapedRecipePattern::fromLists);

	private final Map<String, Ingredient> key;
	private final List<String> pattern;
	private final List<String> rows = new ArrayList<>();
	private final int width;

	/**
	 * Minecraft rejects a pattern with rows of unequal width, more than three rows or columns, or
	 * symbols missing from the key. This stub checks none of these: short rows are padded with
	 * spaces, and an undefined symbol only makes matches return false.
	 */
	public ShapedRecipePattern(Map<String, Ingredient> key, List<String> pattern) {
		this.key = key;
		this.pattern = List.copyOf(pattern);
		int top = -1, bottom = -1, left = Integer.MAX_VALUE, right = -1;
		for (int y = 0; y < pattern.size(); y++) {
			String row = pattern.get(y);
			for (int x = 0; x < row.length(); x++) {
				if (row.charAt(x) == ' ') continue;
				if (top < 0) top = y;
				bottom = y;
				left = Math.min(left, x);
				right = Math.max(right, x);
			}
		}
		for (int y = Math.max(top, 0); top >= 0 && y <= bottom; y++) {
			String row = pattern.get(y) + " ".repeat(right + 1);
			rows.add(row.substring(left, right + 1));
		}
		width = top < 0 ? 0 : right - left + 1;
	}

	private static ShapedRecipePattern fromLists(List<String> keys, List<Ingredient> values, List<String> pattern) {
		Map<String, Ingredient> key = new LinkedHashMap<>();
		for (int i = 0; i < keys.size(); i++) key.put(keys.get(i), values.get(i));
		return new ShapedRecipePattern(key, pattern);
	}

	public int width() { return width; }
	public int height() { return rows.size(); }

	public boolean matches(CraftingInput input) {
		for (int dx = 0; dx + width <= input.width(); dx++)
			for (int dy = 0; dy + height() <= input.height(); dy++)
				if (matchesAt(input, dx, dy, false) || matchesAt(input, dx, dy, true)) return true;
		return false;
	}

	private boolean matchesAt(CraftingInput input, int dx, int dy, boolean mirror) {
		for (int y = 0; y < input.height(); y++) {
			for (int x = 0; x < input.width(); x++) {
				int px = x - dx, py = y - dy;
				ItemStack stack = input.getItem(x, y);
				char c = px >= 0 && py >= 0 && px < width && py < height() ? rows.get(py).charAt(mirror ? width - 1 - px : px) : ' ';
				if (c == ' ' ? !stack.isEmpty() : key.get(String.valueOf(c)) == null || !key.get(String.valueOf(c)).test(stack)) return false;
			}
		}
		return true;
	}
}
