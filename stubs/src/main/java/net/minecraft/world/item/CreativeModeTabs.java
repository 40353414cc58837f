// Stand-in for Minecraft's net.minecraft.world.item.CreativeModeTabs.
package net.minecraft.world.item;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

public class CreativeModeTabs {
	public static final ResourceKey<CreativeModeTab> NATURAL_BLOCKS = register("natural_blocks", CreativeModeTab.Row.TOP, 2);
	public static final ResourceKey<CreativeModeTab> FUNCTIONAL_BLOCKS = register("functional_blocks", CreativeModeTab.Row.TOP, 3);
	public static final ResourceKey<CreativeModeTab> REDSTONE_BLOCKS = register("redstone_blocks", CreativeModeTab.Row.TOP, 4);
	public static final ResourceKey<CreativeModeTab> TOOLS_AND_UTILITIES = register("tools_and_utilities", CreativeModeTab.Row.BOTTOM, 0);
	public static final ResourceKey<CreativeModeTab> FOOD_AND_DRINKS = register("food_and_drinks", CreativeModeTab.Row.BOTTOM, 2);
	public static final ResourceKey<CreativeModeTab> INGREDIENTS = register("ingredients", CreativeModeTab.Row.BOTTOM, 3);
	public static final ResourceKey<CreativeModeTab> SPAWN_EGGS = register("spawn_eggs", CreativeModeTab.Row.BOTTOM, 4);

	private static ResourceKey<CreativeModeTab> register(String name, CreativeModeTab.Row row, int column) {
		ResourceKey<CreativeModeTab> key = ResourceKey.create(Registries.CREATIVE_MODE_TAB, Identifier.withDefaultNamespace(name));
		// Titles use the registry name as the key, so several differ from Minecraft's, e.g.
		// itemGroup.natural_blocks where Minecraft uses itemGroup.natural.
		Registry.register(BuiltInRegistries.CREATIVE_MODE_TAB, key,
				CreativeModeTab.builder(row, column).title(Component.translatable("itemGroup." + name)).build());
		return key;
	}
}
