// Stand-in for Minecraft's net.minecraft.core.component.DataComponents.
package net.minecraft.core.component;

import com.mojang.serialization.Codec;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.ComponentSerialization;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.world.item.component.BundleContents;
import net.minecraft.world.item.component.Compostable;
import net.minecraft.world.item.component.CookingFuel;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.item.component.DyedItemColor;
import net.minecraft.world.item.component.SuspiciousStewEffects;
import net.minecraft.world.item.equipment.Equippable;

public final class DataComponents {
	public static final DataComponentType<CustomData> CUSTOM_DATA = register("custom_data", CustomData.CODEC);
	public static final DataComponentType<Integer> MAX_STACK_SIZE = register("max_stack_size", Codec.intRange(1, 99));
	public static final DataComponentType<Integer> MAX_DAMAGE = register("max_damage", Codec.intRange(1, Integer.MAX_VALUE));
	public static final DataComponentType<Integer> DAMAGE = register("damage", Codec.intRange(0, Integer.MAX_VALUE));
	public static final DataComponentType<Component> CUSTOM_NAME = register("custom_name", ComponentSerialization.CODEC);
	public static final DataComponentType<Boolean> ENCHANTMENT_GLINT_OVERRIDE = register("enchantment_glint_override", Codec.BOOL);
	public static final DataComponentType<DyedItemColor> DYED_COLOR = register("dyed_color", DyedItemColor.CODEC);
	public static final DataComponentType<BundleContents> BUNDLE_CONTENTS = register("bundle_contents", BundleContents.CODEC);
	public static final DataComponentType<SuspiciousStewEffects> SUSPICIOUS_STEW_EFFECTS = register("suspicious_stew_effects", SuspiciousStewEffects.CODEC);
	public static final DataComponentType<CustomData> BLOCK_ENTITY_DATA = register("block_entity_data", CustomData.CODEC);
	/**
	 * These types are registered with no codec, so they are transient here and are dropped when a
	 * patch is encoded. In Minecraft, equippable, rarity, food, consumable and jukebox_playable
	 * have persistent codecs.
	 */
	public static final DataComponentType<Equippable> EQUIPPABLE = register("equippable", null);
	public static final DataComponentType<Compostable> COMPOSTABLE = register("compostable", null);
	public static final DataComponentType<CookingFuel> COOKING_FUEL = register("cooking_fuel", null);

	public static final DataComponentType<net.minecraft.world.item.Rarity> RARITY = register("rarity", null);
	public static final DataComponentType<net.minecraft.world.food.FoodProperties> FOOD = register("food", null);
	public static final DataComponentType<net.minecraft.world.item.component.Consumable> CONSUMABLE = register("consumable", null);
	public static final DataComponentType<net.minecraft.world.item.JukeboxPlayable> JUKEBOX_PLAYABLE = register("jukebox_playable", null);
	public static final DataComponentType<net.minecraft.world.item.alchemy.PotionContents> POTION_CONTENTS = register("potion_contents", net.minecraft.world.item.alchemy.PotionContents.CODEC);

	private DataComponents() {}

	/**
	 * Every persistent codec also becomes the network codec through fromCodecWithRegistries;
	 * Minecraft declares a stream codec for each component.
	 */
	private static <T> DataComponentType<T> register(String name, Codec<T> codec) {
		DataComponentType.Builder<T> b = DataComponentType.<T>builder().persistent(codec);
		if (codec != null) b.networkSynchronized(ByteBufCodecs.fromCodecWithRegistries(codec));
		return Registry.register(BuiltInRegistries.DATA_COMPONENT_TYPE, name, b.build());
	}
}
