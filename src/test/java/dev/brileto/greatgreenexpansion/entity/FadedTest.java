/*
 * Puts the faded effect on mobs, a player and bosses in the server test level, then checks attack
 * damage, targets, the faded-eyes attachment and which bosses accept it. The floor and spawn
 * helpers come from GeekperTest.
 */
package dev.brileto.greatgreenexpansion.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.brileto.greatgreenexpansion.GreatGreenExpansionServerConfig;
import dev.brileto.greatgreenexpansion.ModTest;
import dev.brileto.greatgreenexpansion.init.GreatGreenExpansionModAttachments;
import dev.brileto.greatgreenexpansion.init.GreatGreenExpansionModEntities;
import dev.brileto.greatgreenexpansion.init.GreatGreenExpansionModMobEffects;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Creeper;

import org.junit.jupiter.api.Test;

class FadedTest extends ModTest {
	/**
	 * Amplifier 0 and not ambient, with particles and the icon shown, for the given number of
	 * ticks.
	 */
	private static MobEffectInstance faded(int duration) {
		return new MobEffectInstance(GreatGreenExpansionModMobEffects.FADED, duration, 0, false, true, true);
	}

	@Test
	void fadedMobsDropTheirTargetCannotHurtAndShowFadedEyes() {
		GeekperTest.floor(level);
		player.snapTo(0.5, 64, 0.5, 0, 0);
		Creeper creeper = GeekperTest.spawn(level, EntityTypes.CREEPER, 6.5, 6.5);
		double damage = creeper.getAttributeValue(Attributes.ATTACK_DAMAGE);
		assertTrue(damage > 0);
		creeper.setTarget(player);
		creeper.addEffect(faded(200));
		player.addEffect(faded(200));
		// While faded, the creeper's attack damage reads 0, and the player's stays at 1.0.
		assertEquals(0.0, creeper.getAttributeValue(Attributes.ATTACK_DAMAGE));
		assertEquals(1.0, player.getAttributeValue(Attributes.ATTACK_DAMAGE), "players keep their punch");
		assertTrue(creeper.hasAttached(GreatGreenExpansionModAttachments.FADED_EYES));
		assertFalse(creeper.hasAttached(GreatGreenExpansionModAttachments.LACED_DROOL));
		assertFalse(player.hasAttached(GreatGreenExpansionModAttachments.FADED_EYES), "mobs only");
		// Five ticks clear the creeper's target; 200 more take the total to 205, past the 200-tick
		// effect, so the eyes and the damage must be back.
		tick(5);
		assertNull(creeper.getTarget());
		tick(200);
		assertFalse(creeper.hasAttached(GreatGreenExpansionModAttachments.FADED_EYES), "eyes go with the effect");
		assertEquals(damage, creeper.getAttributeValue(Attributes.ATTACK_DAMAGE));
		creeper.discard();

		GeekperEntity geekper = GeekperTest.spawn(level, GreatGreenExpansionModEntities.GEEKPER, 2.5, 0.5);
		// A 120-tick effect: still faded at tick 100 and sober 20 ticks later.
		geekper.addEffect(faded(120));
		tick(100);
		assertFalse(geekper.isFusing() || geekper.getTarget() != null, "a faded geekper leaves the player alone");
		tick(20);
		// sober now; back beside the player, wherever its faded strolls took it
		geekper.snapTo(2.5, 64, 0.5, 0, 0);
		tick(100);
		// A geekper that hunts again is either still fusing or has burst and been removed.
		assertTrue(geekper.isRemoved() || geekper.isFusing(), "hunts again once sober");
	}

	@Test
	void theDragonIsNeverFadedTheWitherAndWardenOnlyWhenAllowed() {
		LivingEntity dragon = GeekperTest.spawn(level, EntityTypes.ENDER_DRAGON, 0, 0);
		LivingEntity wither = GeekperTest.spawn(level, EntityTypes.WITHER, 0, 0);
		LivingEntity warden = GeekperTest.spawn(level, EntityTypes.WARDEN, 0, 0);
		// While the config flag is off, each boss refuses faded yet still takes speed.
		for (LivingEntity boss : new LivingEntity[] {dragon, wither, warden}) {
			assertFalse(boss.addEffect(faded(100)));
			assertTrue(boss.addEffect(new MobEffectInstance(MobEffects.SPEED, 100)), "other effects apply");
		}
		// With the flag on, the wither and the warden accept faded, but the dragon still refuses.
		GreatGreenExpansionServerConfig.allowBossesFaded = true;
		assertFalse(dragon.addEffect(faded(100)));
		assertTrue(wither.addEffect(faded(100)) && warden.addEffect(faded(100)));
		assertTrue(wither.hasEffect(GreatGreenExpansionModMobEffects.FADED));
	}
}
