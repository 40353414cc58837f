// Stand-in for Minecraft's net.minecraft.world.item.CreativeModeTab.
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;
import net.fabricmc.fabric.api.creativetab.v1.CreativeModeTabEvents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.ItemLike;

public class CreativeModeTab {
	private final Component displayName;
	private final Supplier<ItemStack> iconGenerator;
	private final DisplayItemsGenerator displayItemsGenerator;
	private final List<ItemStack> displayItems = new ArrayList<>();

	CreativeModeTab(Component displayName, Supplier<ItemStack> icon, DisplayItemsGenerator generator) {
		this.displayName = displayName;
		this.iconGenerator = icon;
		this.displayItemsGenerator = generator;
	}

	public static Builder builder(Row row, int column) { return new Builder(row, column); }

	public Component getDisplayName() { return displayName; }
	/**
	 * Calls the supplier on every call; Minecraft builds the icon once and keeps it.
	 */
	public ItemStack getIconItem() { return iconGenerator.get(); }
	public List<ItemStack> getDisplayItems() { return displayItems; }

	public void buildContents(ItemDisplayParameters parameters) {
		displayItems.clear();
		// The visibility argument is ignored and every stack goes into one list; Minecraft keeps
		// the tab's list apart from the search tab's.
		Output output = (stack, visibility) -> {
			for (ItemStack listed : displayItems)
				if (ItemStack.isSameItemSameComponents(listed, stack)) throw new IllegalStateException("The same stack " + stack + " was added twice to a creative tab");
			displayItems.add(stack);
		};
		displayItemsGenerator.accept(parameters, output);
		BuiltInRegistries.CREATIVE_MODE_TAB.getResourceKey(this)
				.ifPresent(key -> CreativeModeTabEvents.modifyOutputEvent(key).invoker().modifyOutput(output));
	}

	public enum Row { TOP, BOTTOM }

	public enum TabVisibility { PARENT_AND_SEARCH_TABS, PARENT_TAB_ONLY, SEARCH_TAB_ONLY }

	public record ItemDisplayParameters(boolean hasPermissions) {}

	@FunctionalInterface
	public interface DisplayItemsGenerator {
		void accept(ItemDisplayParameters parameters, Output output);
	}

	@FunctionalInterface
	public interface Output {
		void accept(ItemStack stack, TabVisibility visibility);

		default void accept(ItemStack stack) { accept(stack, TabVisibility.PARENT_AND_SEARCH_TABS); }
		default void accept(ItemLike item) { accept(new ItemStack(item)); }
	}

	public static class Builder {
		private Component displayName = Component.empty();
		private Supplier<ItemStack> iconGenerator = () -> ItemStack.EMPTY;
		private DisplayItemsGenerator displayItemsGenerator = (p, o) -> {};

		/**
		 * Row and column are dropped; Minecraft keeps them as the tab's position.
		 */
		Builder(Row row, int column) {}

		public Builder title(Component title) { displayName = title; return this; }
		public Builder icon(Supplier<ItemStack> icon) { iconGenerator = icon; return this; }
		public Builder displayItems(DisplayItemsGenerator generator) { displayItemsGenerator = generator; return this; }
		public CreativeModeTab build() { return new CreativeModeTab(displayName, iconGenerator, displayItemsGenerator); }
	}
}
