// Stand-in for Minecraft's net.minecraft.world.entity.EntityTypes.
package net.minecraft.world.entity;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.animal.axolotl.Axolotl;
import net.minecraft.world.entity.boss.enderdragon.EnderDragon;
import net.minecraft.world.entity.boss.wither.WitherBoss;
import net.minecraft.world.entity.decoration.Mannequin;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.item.PrimedTnt;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.entity.monster.warden.Warden;
import net.minecraft.world.entity.player.Player;

public class EntityTypes {
	public static final EntityType<Player> PLAYER = register("player", EntityType.Builder.<Player>createNothing(MobCategory.MISC).sized(0.6F, 1.8F));
	public static final EntityType<Mannequin> MANNEQUIN = register("mannequin", EntityType.Builder.of(Mannequin::new, MobCategory.MISC).sized(0.6F, 1.8F));
	public static final EntityType<ItemEntity> ITEM = register("item", EntityType.Builder.of(ItemEntity::new, MobCategory.MISC).sized(0.25F, 0.25F));
	public static final EntityType<PrimedTnt> TNT = register("tnt", EntityType.Builder.of(PrimedTnt::new, MobCategory.MISC).fireImmune().sized(0.98F, 0.98F));
	public static final EntityType<Creeper> CREEPER = register("creeper", EntityType.Builder.of(Creeper::new, MobCategory.MONSTER).sized(0.6F, 1.7F));
	public static final EntityType<WitherBoss> WITHER = register("wither", EntityType.Builder.of(WitherBoss::new, MobCategory.MONSTER).fireImmune().sized(0.9F, 3.5F));
	public static final EntityType<Warden> WARDEN = register("warden", EntityType.Builder.of(Warden::new, MobCategory.MONSTER).fireImmune().sized(0.9F, 2.9F));
	public static final EntityType<EnderDragon> ENDER_DRAGON = register("ender_dragon", EntityType.Builder.of(EnderDragon::new, MobCategory.MONSTER).fireImmune().sized(16.0F, 8.0F));
	public static final EntityType<Axolotl> AXOLOTL = register("axolotl", EntityType.Builder.of(Axolotl::new, MobCategory.WATER_CREATURE).sized(0.75F, 0.42F));
	public static final EntityType<?> ARMOR_STAND = type("armor_stand", MobCategory.MISC);
	public static final EntityType<?> ZOMBIE = type("zombie", MobCategory.MONSTER);
	public static final EntityType<?> HUSK = type("husk", MobCategory.MONSTER);
	public static final EntityType<?> DROWNED = type("drowned", MobCategory.MONSTER);
	public static final EntityType<?> GIANT = type("giant", MobCategory.MONSTER);
	public static final EntityType<?> SKELETON = type("skeleton", MobCategory.MONSTER);
	public static final EntityType<?> STRAY = type("stray", MobCategory.MONSTER);
	public static final EntityType<?> WITHER_SKELETON = type("wither_skeleton", MobCategory.MONSTER);
	public static final EntityType<?> BOGGED = type("bogged", MobCategory.MONSTER);
	public static final EntityType<?> PARCHED = type("parched", MobCategory.MONSTER);

	/**
	 * Types made here have no factory, so create and spawn give null, and they keep the builder's
	 * default 0.6 by 1.8 size with no fire immunity, unlike Minecraft, where zombies can be
	 * created, the giant is far larger and the wither skeleton is fire immune.
	 */
	private static EntityType<?> type(String name, MobCategory category) {
		return register(name, EntityType.Builder.createNothing(category));
	}

	private static <T extends Entity> EntityType<T> register(String name, EntityType.Builder<T> builder) {
		ResourceKey<EntityType<?>> key = ResourceKey.create(Registries.ENTITY_TYPE, Identifier.withDefaultNamespace(name));
		return Registry.register(BuiltInRegistries.ENTITY_TYPE, key, builder.build(key));
	}
}
