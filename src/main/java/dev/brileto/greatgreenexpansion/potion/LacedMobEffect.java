package dev.brileto.greatgreenexpansion.potion;

import dev.brileto.greatgreenexpansion.init.GreatGreenExpansionModMobEffects;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;

/**
 * Laced — a harmful effect with a repeating inverted phase.
 */
public class LacedMobEffect extends MobEffect {
	public LacedMobEffect() {
		super(MobEffectCategory.HARMFUL, 0xF2F5F0);
	}

	/**
	 * Whether the entity is in the inverted phase of Laced: 300 of every 400
	 * ticks, counted from the remaining duration, or from the game time when the
	 * effect is infinite.
	 */
	public static boolean isInvertedPhase(LivingEntity livingEntity) {
		MobEffectInstance instance = livingEntity.getEffect(GreatGreenExpansionModMobEffects.LACED);
		if (instance == null) return false;
		int duration = instance.getDuration();
		// Infinite: game time 0–99 of each 400 is normal and 100–399 is inverted.
		if (duration < 0) return (livingEntity.level().getGameTime() % 400L) >= 100L;
		// Duration 1–300 is inverted, 301–400 normal, 401–700 inverted, so the last 300 ticks
		// always are.
		return ((duration - 1) % 400) < 300;
	}
}
