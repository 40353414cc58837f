// Stand-in for Minecraft's net.minecraft.world.item.Items.
package net.minecraft.world.item;

import java.util.function.Function;
import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.equipment.EquipmentAssets;
import net.minecraft.world.item.equipment.Equippable;

/**
 * Registers only these few items. In the game several are not plain Item: bucket and water bucket
 * are BucketItem, flint and steel and fire charge have their own item classes, splash and
 * lingering potions can be thrown, and seeds, carrot, potato and cocoa beans are block items that
 * plant crops.
 */
public class Items {
	public static final Item AIR = registerItem("air", Item::new, new Item.Properties());
	public static final Item IRON_INGOT = registerItem("iron_ingot", Item::new, new Item.Properties());
	public static final Item COAL = registerItem("coal", Item::new, new Item.Properties());
	public static final Item CHARCOAL = registerItem("charcoal", Item::new, new Item.Properties());
	public static final Item PAPER = registerItem("paper", Item::new, new Item.Properties());
	public static final Item EMERALD = registerItem("emerald", Item::new, new Item.Properties());
	public static final Item WHEAT_SEEDS = registerItem("wheat_seeds", Item::new, new Item.Properties());
	public static final Item BEETROOT_SEEDS = registerItem("beetroot_seeds", Item::new, new Item.Properties());
	public static final Item CARROT = registerItem("carrot", Item::new, new Item.Properties().food(new FoodProperties.Builder().nutrition(3).saturationModifier(0.6F).build()));
	public static final Item POTATO = registerItem("potato", Item::new, new Item.Properties().food(new FoodProperties.Builder().nutrition(1).saturationModifier(0.3F).build()));
	public static final Item FLINT_AND_STEEL = registerItem("flint_and_steel", Item::new, new Item.Properties().durability(64));
	public static final Item FIRE_CHARGE = registerItem("fire_charge", Item::new, new Item.Properties());
	public static final Item BUCKET = registerItem("bucket", Item::new, new Item.Properties().stacksTo(16));
	public static final Item WATER_BUCKET = registerItem("water_bucket", Item::new, new Item.Properties().stacksTo(1));
	public static final Item POTION = registerItem("potion", PotionItem::new, new Item.Properties().stacksTo(1));
	public static final Item SPLASH_POTION = registerItem("splash_potion", Item::new, new Item.Properties().stacksTo(1));
	public static final Item LINGERING_POTION = registerItem("lingering_potion", Item::new, new Item.Properties().stacksTo(1));
	public static final Item IRON_HELMET = registerItem("iron_helmet", Item::new, new Item.Properties().stacksTo(1).component(DataComponents.EQUIPPABLE, Equippable.builder(EquipmentSlot.HEAD).setAsset(EquipmentAssets.IRON).build()));
	public static final Item BONE_MEAL = registerItem("bone_meal", BoneMealItem::new, new Item.Properties());
	public static final Item WHEAT = registerItem("wheat", Item::new, new Item.Properties());
	public static final Item SUGAR = registerItem("sugar", Item::new, new Item.Properties());
	public static final Item COCOA_BEANS = registerItem("cocoa_beans", Item::new, new Item.Properties());
	public static final Item SUSPICIOUS_STEW = registerItem("suspicious_stew", Item::new, new Item.Properties().stacksTo(1));

	private static Item registerItem(String name, Function<Item.Properties, ? extends Item> factory, Item.Properties properties) {
		return registerItem(ResourceKey.create(Registries.ITEM, Identifier.withDefaultNamespace(name)), factory, properties);
	}

	public static Item registerItem(ResourceKey<Item> key, Function<Item.Properties, ? extends Item> factory) {
		return registerItem(key, factory, new Item.Properties());
	}

	public static Item registerItem(ResourceKey<Item> key, Function<Item.Properties, ? extends Item> factory, Item.Properties properties) {
		Item item = factory.apply(properties.setId(key));
		if (item instanceof BlockItem blockItem) blockItem.registerBlocks(Item.BY_BLOCK, item);
		return Registry.register(BuiltInRegistries.ITEM, key, item);
	}
}
