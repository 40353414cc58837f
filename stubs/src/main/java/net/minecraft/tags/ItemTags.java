// Stand-in for Minecraft's net.minecraft.tags.ItemTags.
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.Item;

public final class ItemTags {
	public static final TagKey<Item> BUNDLES = create("bundles");
	public static final TagKey<Item> COALS = create("coals");
	public static final TagKey<Item> CREEPER_IGNITERS = create("creeper_igniters");

	private ItemTags() {}

	private static TagKey<Item> create(String name) { return TagKey.create(Registries.ITEM, Identifier.withDefaultNamespace(name)); }
}
