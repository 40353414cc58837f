package dev.brileto.greatgreenexpansion.potion;

import dev.brileto.greatgreenexpansion.procedures.DeagroWhileFadedConditionProcedure;

import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Enemy;

public class FadedMobEffect extends MobEffect {
    // Stable identifier for the attack-damage modifier this effect drives, so
    // it can be reliably removed from an entity.
    private static final Identifier PACIFIED_ID = Identifier.fromNamespaceAndPath(
            "great_green_expansion", "effect.faded_pacified");

	public FadedMobEffect() {
		super(MobEffectCategory.NEUTRAL, -16738048);
        // A -100% total multiplier zeroes the holder's attack damage.
        this.addAttributeModifier(Attributes.ATTACK_DAMAGE, PACIFIED_ID, -1.0,
                AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL);
	}

    @Override
    public boolean shouldApplyEffectTickThisTick(int duration, int amplifier) {
        // Runs every 5 ticks; effects with a negative (infinite) duration tick
        // every tick.
        return duration < 0 || duration % 5 == 0;
    }

    @Override
    public boolean applyEffectTick(ServerLevel level, LivingEntity livingEntity, int amplifier) {
        // Runs on the same 5-tick cadence, so a pacifier that shows up again on a non-hostile
        // holder is stripped within at most 5 ticks.
        DeagroWhileFadedConditionProcedure.execute(livingEntity);
        clearPacifierIfNotMonster(livingEntity);
        // The base result decides whether the effect stays active, so it is passed through
        // unchanged.
        return super.applyEffectTick(level, livingEntity, amplifier);
    }

    @Override
    public void onEffectStarted(LivingEntity livingEntity, int amplifier) {
        super.onEffectStarted(livingEntity, amplifier);
        // Clear Faded's attack-damage pacifier as soon as a non-hostile entity
        // gains the effect.
        clearPacifierIfNotMonster(livingEntity);
    }

    /**
     * Strips Faded's attack-damage modifier from any entity that isn't hostile
     * (Enemy) — players, villagers, animals.
     */
    private static void clearPacifierIfNotMonster(LivingEntity livingEntity) {
        // Only hostile mobs keep the modifier, so only they have their attack damage zeroed.
        if (livingEntity instanceof Enemy) return;
        AttributeInstance attribute = livingEntity.getAttribute(Attributes.ATTACK_DAMAGE);
        // A null attribute means the entity has no attack damage to pacify.
        if (attribute != null && attribute.hasModifier(PACIFIED_ID)) {
            attribute.removeModifier(PACIFIED_ID);
        }
    }
}
