// Stand-in for Minecraft's net.minecraft.world.damagesource.DamageSources.
package net.minecraft.world.damagesource;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

public class DamageSources {
	public DamageSource source(ResourceKey<DamageType> key) {
		return new DamageSource(DamageTypes.REGISTRY.getOrThrow(key));
	}

	public DamageSource source(ResourceKey<DamageType> key, Entity direct, Entity causing) {
		return new DamageSource(DamageTypes.REGISTRY.getOrThrow(key), direct, causing);
	}

	public DamageSource generic() {
		return source(DamageTypes.GENERIC);
	}

	public DamageSource fall() {
		return source(DamageTypes.FALL);
	}

	public DamageSource inFire() {
		return source(DamageTypes.IN_FIRE);
	}

	public DamageSource onFire() {
		return source(DamageTypes.ON_FIRE);
	}

	public DamageSource lava() {
		return source(DamageTypes.LAVA);
	}

	public DamageSource wither() {
		return source(DamageTypes.WITHER);
	}

	public DamageSource mobAttack(LivingEntity mob) {
		return source(DamageTypes.MOB_ATTACK, mob, mob);
	}

	public DamageSource playerAttack(Player player) {
		return source(DamageTypes.PLAYER_ATTACK, player, player);
	}

	public DamageSource arrow(Entity arrow, Entity owner) {
		return source(DamageTypes.ARROW, arrow, owner);
	}

	public DamageSource explosion(Entity source, Entity causing) {
		// Picks the player type only when the cause is a player; Minecraft's picks it whenever
		// both source and cause are non-null.
		return source(causing instanceof Player ? DamageTypes.PLAYER_EXPLOSION : DamageTypes.EXPLOSION, source, causing);
	}
}
