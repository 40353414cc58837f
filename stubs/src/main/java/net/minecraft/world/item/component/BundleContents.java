// Stand-in for Minecraft's net.minecraft.world.item.component.BundleContents.
package net.minecraft.world.item.component;

import com.mojang.serialization.Codec;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ItemStackTemplate;

public final class BundleContents {
	public static final BundleContents EMPTY = new BundleContents(List.of());
	public static final Codec<BundleContents> CODEC = ItemStackTemplate.CODEC.listOf().xmap(BundleContents::new, BundleContents::items);
	private final List<ItemStackTemplate> items;
	final int selectedItem;

	public BundleContents(List<ItemStackTemplate> items) { this(items, -1); }
	BundleContents(List<ItemStackTemplate> items, int selectedItem) { this.items = List.copyOf(items); this.selectedItem = selectedItem; }

	public List<ItemStackTemplate> items() { return items; }
	public Stream<ItemStack> itemCopies() { return items.stream().map(ItemStackTemplate::create); }
	public boolean isEmpty() { return items.isEmpty(); }
	public int getSelectedItem() { return selectedItem; }
	public BundleContents withSelectedItem(int index) { return new BundleContents(items, index >= 0 && index < items.size() ? index : -1); }
	public Mutable asMutable() { return new Mutable(this); }

	// A full bundle weighs FULL; one item weighs FULL / its max stack size.
	public static final long FULL = 720720L * 64L;
	/**
	 * Weight here is just FULL over the max stack size, whereas the game adds one sixteenth plus
	 * the contents for a nested bundle and counts a stack holding bees as a full bundle.
	 */
	static long weightOf(ItemStack stack) { return FULL / Math.max(1, stack.getMaxStackSize()); }
	public long weight() { long w = 0; for (ItemStackTemplate t : items) w += t.count() * weightOf(t.create()); return w; }

	@Override public boolean equals(Object o) { return o instanceof BundleContents b && b.items.equals(items); }
	@Override public int hashCode() { return items.hashCode(); }

	public static class Mutable {
		private final List<ItemStack> items = new ArrayList<>();
		private long weight;
		private int selectedItem;

		public Mutable(BundleContents contents) {
			contents.itemCopies().forEach(items::add);
			weight = contents.weight();
			selectedItem = contents.selectedItem;
		}

		public int tryInsert(ItemStack stack) {
			if (stack.isEmpty() || !stack.getItem().canFitInsideContainerItems()) return 0;
			long each = weightOf(stack);
			int n = (int) Math.min(stack.getCount(), (FULL - weight) / each);
			if (n <= 0) return 0;
			weight += n * each;
			int at = -1;
			// Non-stackable items also match here and the last match wins, whereas the game merges
			// only stackable items and into the first match.
			for (int i = 0; i < items.size(); i++) if (ItemStack.isSameItemSameComponents(items.get(i), stack)) at = i;
			ItemStack merged = at >= 0 ? items.remove(at) : stack.copyWithCount(0);
			merged.grow(n);
			items.add(0, merged);
			stack.shrink(n);
			return n;
		}

		public ItemStack removeOne() {
			if (items.isEmpty()) return null;
			int i = selectedItem >= 0 && selectedItem < items.size() ? selectedItem : 0;
			ItemStack out = items.remove(i);
			weight -= out.getCount() * weightOf(out);
			selectedItem = -1;
			return out;
		}

		public BundleContents toImmutable() {
			List<ItemStackTemplate> out = new ArrayList<>();
			for (ItemStack s : items) out.add(ItemStackTemplate.fromNonEmptyStack(s));
			return new BundleContents(out, selectedItem);
		}
	}
}
