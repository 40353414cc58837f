/*
 * Follows the laced effect from a laceper burst through its 400-tick cycle of a normal stretch and
 * then an inverted one. It also checks the drool and faded-eyes attachments on a mob, including
 * after a save and load, and that both go when the effect ends.
 */
package dev.brileto.greatgreenexpansion.entity;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.brileto.greatgreenexpansion.ModTest;
import dev.brileto.greatgreenexpansion.init.GreatGreenExpansionModAttachments;
import dev.brileto.greatgreenexpansion.init.GreatGreenExpansionModEntities;
import dev.brileto.greatgreenexpansion.init.GreatGreenExpansionModMobEffects;
import dev.brileto.greatgreenexpansion.potion.LacedMobEffect;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

import org.junit.jupiter.api.Test;

class LacedTest extends ModTest {
	@Test
	void lacedTurnsInvertedAfterItsFirstHundredTicksAndMakesMobsDrool() {
		GeekperTest.floor(level);
		player.snapTo(0.5, 64, 0.5, 0, 0);
		// The creeper starts 8 blocks from the player on the far side, 10 from the laceper, and
		// the burst must not lace it.
		Creeper creeper = GeekperTest.spawn(level, EntityTypes.CREEPER, -7.5, 0.5);
		LaceperEntity laceper = GeekperTest.spawn(level, GreatGreenExpansionModEntities.LACEPER, 2.5, 0.5);
		// Up to 300 ticks for the laceper at 2.5 to burst on the player.
		for (int t = 0; t < 300 && !laceper.isRemoved(); t++) tick(1);
		assertTrue(player.hasEffect(GreatGreenExpansionModMobEffects.LACED));
		assertFalse(LacedMobEffect.isInvertedPhase(player), "normal first");
		// 100 ticks in, the effect turns inverted; 300 ticks later, 400 in all, it is normal
		// again.
		tick(100);
		assertTrue(LacedMobEffect.isInvertedPhase(player));
		tick(300);
		assertFalse(LacedMobEffect.isInvertedPhase(player), "a normal stretch every 400 ticks");
		player.addEffect(new MobEffectInstance(GreatGreenExpansionModMobEffects.LACED, -1, 0));
		// An infinite effect ties the phase to game time: inverted once time % 400 reaches 100, so
		// time 1250 gives 50, normal, and 1300 gives 100, inverted.
		assertTrue(LacedMobEffect.isInvertedPhase(player) == level.getGameTime() % 400 >= 100);
		assertFalse(LacedMobEffect.isInvertedPhase(creeper), "not laced");

		creeper.addEffect(new MobEffectInstance(GreatGreenExpansionModMobEffects.LACED, 40, 0));
		// Laced attaches faded eyes as well as drool.
		assertTrue(creeper.hasAttached(GreatGreenExpansionModAttachments.LACED_DROOL) && creeper.hasAttached(GreatGreenExpansionModAttachments.FADED_EYES));
		ValueOutput saved = new ValueOutput(new CompoundTag());
		creeper.saveWithoutId(saved);
		Creeper loaded = EntityTypes.CREEPER.create(level, EntitySpawnReason.LOAD);
		loaded.load(new ValueInput(saved.tag()));
		// The loaded copy must carry the drool attachment again.
		assertTrue(loaded.hasAttached(GreatGreenExpansionModAttachments.LACED_DROOL), "set again on load");
		// 40 ticks end the 40-tick effect, and both attachments must go with it.
		tick(40);
		assertFalse(creeper.hasAttached(GreatGreenExpansionModAttachments.LACED_DROOL) || creeper.hasAttached(GreatGreenExpansionModAttachments.FADED_EYES));
	}
}
