/*
 * Checks eating a green gummy: nothing happens before the 32 ticks of use are done, and then it
 * applies FADED, the effect for its colour, Speed and Hunger, and uses up one gummy.
 */
package dev.brileto.greatgreenexpansion.item;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import dev.brileto.greatgreenexpansion.ModTest;
import dev.brileto.greatgreenexpansion.init.GreatGreenExpansionModMobEffects;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.Test;

class GummyTest extends ModTest {
	@Test
	void eatingAGummyGivesFadedItsColoursEffectSpeedAndHunger() {
		ItemStack gummies = new ItemStack(item("gummy_green"), 3);
		player.setItemInHand(InteractionHand.MAIN_HAND, gummies);
		player.gameMode.useItem(player, level, gummies, InteractionHand.MAIN_HAND);
		tick(31);
		assertFalse(player.hasEffect(GreatGreenExpansionModMobEffects.FADED), "not eaten before the use time runs out");
		tick(1);
		// FADED lasts 2400 ticks, Jump Boost 400 and Speed 1800, and Hunger is at level II. There
		// is no Night Vision because this gummy carries no infusion. One of the three gummies is
		// used.
		assertEquals(2400, player.getEffect(GreatGreenExpansionModMobEffects.FADED).getDuration(), 2);
		assertEquals(400, player.getEffect(MobEffects.JUMP_BOOST).getDuration(), 2);
		assertEquals(1800, player.getEffect(MobEffects.SPEED).getDuration(), 2);
		assertEquals(1, player.getEffect(MobEffects.HUNGER).getAmplifier());
		assertFalse(player.hasEffect(MobEffects.NIGHT_VISION));
		assertEquals(2, player.getMainHandItem().getCount());
	}
}
