/*
 * Creates the mod's four entity types, registering each under the great_green_expansion namespace
 * while the class's static fields initialize. load() then runs the Geekper setup hook and gives
 * the two monster types their default attributes. Because registration happens in the static
 * initializers, the types exist as soon as the class is first touched, before load() is called.
 */
package dev.brileto.greatgreenexpansion.init;

import dev.brileto.greatgreenexpansion.entity.GeekperEntity;
import dev.brileto.greatgreenexpansion.entity.LaceperEntity;
import dev.brileto.greatgreenexpansion.entity.ThctEntity;
import dev.brileto.greatgreenexpansion.entity.ThctMinecartEntity;

import net.fabricmc.fabric.api.object.builder.v1.entity.FabricDefaultAttributeRegistry;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;

public class GreatGreenExpansionModEntities {
	public static EntityType<GeekperEntity> GEEKPER = register("geekper",
			EntityType.Builder.of(GeekperEntity::new, MobCategory.MONSTER).clientTrackingRange(32).updateInterval(3).sized(0.6f, 1.8f));
	public static EntityType<LaceperEntity> LACEPER = register("laceper",
			EntityType.Builder.of(LaceperEntity::new, MobCategory.MONSTER).clientTrackingRange(32).updateInterval(3).sized(0.6f, 1.8f));
	public static EntityType<ThctEntity> THCT = register("thct",
			EntityType.Builder.of(ThctEntity::new, MobCategory.MISC).noLootTable().fireImmune().clientTrackingRange(10).updateInterval(10).sized(0.98f, 0.98f));
	/**
	 * One passenger attachment point is set, 0.1875 blocks above the minecart's base.
	 */
	public static EntityType<ThctMinecartEntity> THCT_MINECART = register("thct_minecart",
			EntityType.Builder.of(ThctMinecartEntity::new, MobCategory.MISC).noLootTable().clientTrackingRange(8).sized(0.98f, 0.7f)
					.passengerAttachments(new float[]{0.1875F}));

	public static void load() {
		init();
		registerAttributes();
	}

	/**
	 * The same identifier serves both as the registry name and as the ResourceKey passed to build,
	 * so the two always match.
	 */
	private static <T extends Entity> EntityType<T> register(String registryname, EntityType.Builder<T> entityTypeBuilder) {
		return Registry.register(BuiltInRegistries.ENTITY_TYPE, Identifier.fromNamespaceAndPath("great_green_expansion", registryname),
				entityTypeBuilder.build(
						ResourceKey.create(Registries.ENTITY_TYPE,
								Identifier.fromNamespaceAndPath("great_green_expansion", registryname))));
	}

	public static void init() {
		GeekperEntity.init();
	}

	/**
	 * Only the two MONSTER types, GEEKPER and LACEPER, are given default attribute sets here; the
	 * MISC types get none.
	 */
	public static void registerAttributes() {
		FabricDefaultAttributeRegistry.register(GEEKPER, GeekperEntity.createAttributes());
		FabricDefaultAttributeRegistry.register(LACEPER, LaceperEntity.createAttributes());
	}
}
