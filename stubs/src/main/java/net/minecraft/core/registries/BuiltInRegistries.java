// Stand-in for Minecraft's net.minecraft.core.registries.BuiltInRegistries.
package net.minecraft.core.registries;

import net.minecraft.core.MappedRegistry;
import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.village.poi.PoiType;
import net.minecraft.world.entity.npc.villager.VillagerProfession;
import net.minecraft.world.entity.npc.villager.VillagerType;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.alchemy.Potion;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.material.Fluid;

/**
 * Holds only seventeen registries under the root, far fewer than Minecraft, and has no bootstrap
 * or freeze step like Minecraft's BuiltInRegistries.
 */
public final class BuiltInRegistries {
	public static final Registry<Registry<?>> REGISTRY = new MappedRegistry<>(ResourceKey.createRegistryKey(Registry.ROOT_REGISTRY_NAME));
	public static final Registry<Block> BLOCK = create(Registries.BLOCK, "air");
	public static final Registry<Item> ITEM = create(Registries.ITEM, "air");
	public static final Registry<Fluid> FLUID = create(Registries.FLUID, "empty");
	public static final Registry<EntityType<?>> ENTITY_TYPE = create(Registries.ENTITY_TYPE, "pig");
	public static final Registry<BlockEntityType<?>> BLOCK_ENTITY_TYPE = create(Registries.BLOCK_ENTITY_TYPE, null);
	public static final Registry<DataComponentType<?>> DATA_COMPONENT_TYPE = create(Registries.DATA_COMPONENT_TYPE, null);
	public static final Registry<CreativeModeTab> CREATIVE_MODE_TAB = create(Registries.CREATIVE_MODE_TAB, null);
	public static final Registry<MenuType<?>> MENU = create(Registries.MENU, null);
	public static final Registry<Attribute> ATTRIBUTE = create(Registries.ATTRIBUTE, null);
	public static final Registry<MobEffect> MOB_EFFECT = create(Registries.MOB_EFFECT, null);
	public static final Registry<ParticleType<?>> PARTICLE_TYPE = create(Registries.PARTICLE_TYPE, null);
	public static final Registry<PoiType> POINT_OF_INTEREST_TYPE = create(Registries.POINT_OF_INTEREST_TYPE, null);
	public static final Registry<Potion> POTION = create(Registries.POTION, null);
	public static final Registry<RecipeSerializer<?>> RECIPE_SERIALIZER = create(Registries.RECIPE_SERIALIZER, null);
	public static final Registry<SoundEvent> SOUND_EVENT = create(Registries.SOUND_EVENT, null);
	public static final Registry<VillagerProfession> VILLAGER_PROFESSION = create(Registries.VILLAGER_PROFESSION, null);
	public static final Registry<VillagerType> VILLAGER_TYPE = create(Registries.VILLAGER_TYPE, null);

	private BuiltInRegistries() {}

	@SuppressWarnings({"unchecked", "rawtypes"})
	private static <T> Registry<T> create(ResourceKey<? extends Registry<T>> key, String defaultId) {
		MappedRegistry<T> r = new MappedRegistry<>(key, defaultId == null ? null : Identifier.withDefaultNamespace(defaultId));
		((MappedRegistry) REGISTRY).register((ResourceKey) key, r);
		return r;
	}
}
