// Stand-in for Minecraft's net.minecraft.world.entity.ai.attributes.DefaultAttributes.
package net.minecraft.world.entity.ai.attributes;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;

public class DefaultAttributes {
	/**
	 * Axolotl, wither, warden and dragon get generic values here; Minecraft builds each its own.
	 */
	public static final Map<EntityType<? extends LivingEntity>, AttributeSupplier> SUPPLIERS = new HashMap<>(Map.of(
			EntityTypes.PLAYER, Player.createAttributes().build(),
			EntityTypes.MANNEQUIN, LivingEntity.createLivingAttributes().build(),
			EntityTypes.CREEPER, Creeper.createAttributes().build(),
			EntityTypes.AXOLOTL, Mob.createMobAttributes().build(),
			EntityTypes.WITHER, Monster.createMonsterAttributes().build(),
			EntityTypes.WARDEN, Monster.createMonsterAttributes().build(),
			EntityTypes.ENDER_DRAGON, Mob.createMobAttributes().build()));

	public static AttributeSupplier getSupplier(EntityType<? extends LivingEntity> type) {
		AttributeSupplier supplier = SUPPLIERS.get(type);
		if (supplier == null) throw new IllegalStateException("No default attributes for entity " + type);
		return supplier;
	}
}
