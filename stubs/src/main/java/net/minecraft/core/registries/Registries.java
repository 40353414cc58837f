// Stand-in for Minecraft's net.minecraft.core.registries.Registries.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.village.poi.PoiType;
import net.minecraft.world.entity.npc.villager.VillagerProfession;
import net.minecraft.world.entity.npc.villager.VillagerType;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.JukeboxSong;
import net.minecraft.world.item.alchemy.Potion;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.trading.TradeSet;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.levelgen.feature.ConfiguredFeature;
import net.minecraft.world.level.levelgen.placement.PlacedFeature;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.storage.loot.providers.number.ints.ContextIntProvider;

/**
 * Defines only these twenty-five of Minecraft's many registry keys.
 */
public final class Registries {
	public static final ResourceKey<Registry<Block>> BLOCK = key("block");
	public static final ResourceKey<Registry<Item>> ITEM = key("item");
	public static final ResourceKey<Registry<Fluid>> FLUID = key("fluid");
	public static final ResourceKey<Registry<EntityType<?>>> ENTITY_TYPE = key("entity_type");
	public static final ResourceKey<Registry<BlockEntityType<?>>> BLOCK_ENTITY_TYPE = key("block_entity_type");
	public static final ResourceKey<Registry<DataComponentType<?>>> DATA_COMPONENT_TYPE = key("data_component_type");
	public static final ResourceKey<Registry<CreativeModeTab>> CREATIVE_MODE_TAB = key("creative_mode_tab");
	public static final ResourceKey<Registry<MenuType<?>>> MENU = key("menu");
	public static final ResourceKey<Registry<Attribute>> ATTRIBUTE = key("attribute");
	public static final ResourceKey<Registry<MobEffect>> MOB_EFFECT = key("mob_effect");
	public static final ResourceKey<Registry<ParticleType<?>>> PARTICLE_TYPE = key("particle_type");
	public static final ResourceKey<Registry<PoiType>> POINT_OF_INTEREST_TYPE = key("point_of_interest_type");
	public static final ResourceKey<Registry<Potion>> POTION = key("potion");
	public static final ResourceKey<Registry<RecipeSerializer<?>>> RECIPE_SERIALIZER = key("recipe_serializer");
	public static final ResourceKey<Registry<Recipe<?>>> RECIPE = key("recipe");
	public static final ResourceKey<Registry<SoundEvent>> SOUND_EVENT = key("sound_event");
	public static final ResourceKey<Registry<VillagerProfession>> VILLAGER_PROFESSION = key("villager_profession");
	public static final ResourceKey<Registry<VillagerType>> VILLAGER_TYPE = key("villager_type");
	public static final ResourceKey<Registry<Biome>> BIOME = key("worldgen/biome");
	public static final ResourceKey<Registry<PlacedFeature>> PLACED_FEATURE = key("worldgen/placed_feature");
	/**
	 * Uses the raw ConfiguredFeature type, where Minecraft's key is typed ConfiguredFeature<?, ?>.
	 */
	public static final ResourceKey<Registry<ConfiguredFeature>> CONFIGURED_FEATURE = key("worldgen/configured_feature");
	public static final ResourceKey<Registry<JukeboxSong>> JUKEBOX_SONG = key("jukebox_song");
	public static final ResourceKey<Registry<TradeSet>> TRADE_SET = key("trade_set");
	public static final ResourceKey<Registry<DamageType>> DAMAGE_TYPE = key("damage_type");
	public static final ResourceKey<Registry<ContextIntProvider>> CONTEXT_INT_PROVIDER = key("context_int_provider");

	private Registries() {}

	private static <T> ResourceKey<Registry<T>> key(String name) { return ResourceKey.createRegistryKey(Identifier.withDefaultNamespace(name)); }
}
