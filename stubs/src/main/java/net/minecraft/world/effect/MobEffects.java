// Stand-in for Minecraft's net.minecraft.world.effect.MobEffects.
package net.minecraft.world.effect;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;

public class MobEffects {
	public static final Holder<MobEffect> SPEED = register("speed", new MobEffect(MobEffectCategory.BENEFICIAL, 0x33EBFF)
			.addAttributeModifier(Attributes.MOVEMENT_SPEED, Identifier.withDefaultNamespace("effect.speed"), 0.2, AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL));
	public static final Holder<MobEffect> SLOWNESS = register("slowness", new MobEffect(MobEffectCategory.HARMFUL, 0x8BAFE0)
			.addAttributeModifier(Attributes.MOVEMENT_SPEED, Identifier.withDefaultNamespace("effect.slowness"), -0.15, AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL));
	/**
	 * Has no attribute modifier here, unlike Minecraft's haste.
	 */
	public static final Holder<MobEffect> HASTE = register("haste", new MobEffect(MobEffectCategory.BENEFICIAL, 0xD9C043));
	/**
	 * Minecraft's jump boost adds a safe fall distance modifier; this one has none.
	 */
	public static final Holder<MobEffect> JUMP_BOOST = register("jump_boost", new MobEffect(MobEffectCategory.BENEFICIAL, 0xFDFF84));
	public static final Holder<MobEffect> NAUSEA = register("nausea", new MobEffect(MobEffectCategory.HARMFUL, 0x551D4A));
	public static final Holder<MobEffect> REGENERATION = register("regeneration", new Periodic(MobEffectCategory.BENEFICIAL, 0xCD5CAB, 50) {
		@Override
		public boolean applyEffectTick(ServerLevel level, LivingEntity entity, int amplifier) {
			if (entity.getHealth() < entity.getMaxHealth()) entity.heal(1.0F);
			return true;
		}
	});
	public static final Holder<MobEffect> RESISTANCE = register("resistance", new MobEffect(MobEffectCategory.BENEFICIAL, 0x9146F0));
	public static final Holder<MobEffect> FIRE_RESISTANCE = register("fire_resistance", new MobEffect(MobEffectCategory.BENEFICIAL, 0xFF9900));
	public static final Holder<MobEffect> WATER_BREATHING = register("water_breathing", new MobEffect(MobEffectCategory.BENEFICIAL, 0x98DAC0));
	public static final Holder<MobEffect> BLINDNESS = register("blindness", new MobEffect(MobEffectCategory.HARMFUL, 0x1F1F23));
	public static final Holder<MobEffect> NIGHT_VISION = register("night_vision", new MobEffect(MobEffectCategory.BENEFICIAL, 0xC2FF66));
	/**
	 * A plain effect that never ticks; Minecraft's hunger adds food exhaustion to players every
	 * tick.
	 */
	public static final Holder<MobEffect> HUNGER = register("hunger", new MobEffect(MobEffectCategory.HARMFUL, 0x587653));
	public static final Holder<MobEffect> WITHER = register("wither", new Periodic(MobEffectCategory.HARMFUL, 0x736156, 40) {
		@Override
		public boolean applyEffectTick(ServerLevel level, LivingEntity entity, int amplifier) {
			entity.hurtServer(level, level.damageSources().wither(), 1.0F);
			return true;
		}
	});

	private static Holder<MobEffect> register(String name, MobEffect effect) {
		return Registry.registerForHolder(BuiltInRegistries.MOB_EFFECT, Identifier.withDefaultNamespace(name), effect);
	}

	// Runs every interval ticks, halved per amplifier level.
	private static class Periodic extends MobEffect {
		private final int interval;

		Periodic(MobEffectCategory category, int color, int interval) {
			super(category, color);
			this.interval = interval;
		}

		@Override
		public boolean shouldApplyEffectTickThisTick(int duration, int amplifier) {
			int every = interval >> amplifier;
			return every <= 0 || duration % every == 0;
		}
	}
}
