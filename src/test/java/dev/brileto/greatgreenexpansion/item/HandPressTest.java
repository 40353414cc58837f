/*
 * Checks the hand press, which turns squashed buds from the off hand into wax paper while the use
 * key is held, wears down by one point per press and breaks on its last press.
 */
package dev.brileto.greatgreenexpansion.item;

import static org.junit.jupiter.api.Assertions.*;

import dev.brileto.greatgreenexpansion.ModTest;
import dev.brileto.greatgreenexpansion.init.GreatGreenExpansionModSounds;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.ItemStack;
import org.junit.jupiter.api.Test;

class HandPressTest extends ModTest {
	@Test
	void pressingSquashedBudsFromTheOtherHandMakesWaxPaper() {
		ItemStack press = hold("handpress");
		assertEquals(InteractionResult.PASS, use(), "no squashed bud in the other hand");
		player.setItemInHand(InteractionHand.OFF_HAND, new ItemStack(item("squashed_bud"), 2));
		use();
		// The first press finishes on tick 11, giving one wax paper, one point of damage and a
		// steam hiss sound. The second finishes twelve ticks later, after which the off hand is
		// empty and the use stops.
		tick(10);
		assertEquals(0, player.getInventory().countItem(item("wax_paper")));
		tick(1);
		assertEquals(1, player.getInventory().countItem(item("wax_paper")));
		assertEquals(1, player.getOffhandItem().getCount());
		assertEquals(1, press.getDamageValue());
		assertTrue(level.sounds.stream().anyMatch(s -> s.sound() == GreatGreenExpansionModSounds.STEAMHISS));
		tick(12);
		assertEquals(2, player.getInventory().countItem(item("wax_paper")));
		assertTrue(player.getOffhandItem().isEmpty());
		assertFalse(player.isUsingItem(), "out of buds");

		// One press from a damage of 159 breaks the press, so only one of the two buds is pressed
		// and the total comes to 3 wax paper.
		press.setDamageValue(159);
		player.setItemInHand(InteractionHand.OFF_HAND, new ItemStack(item("squashed_bud"), 2));
		use();
		tick(11);
		assertTrue(player.getMainHandItem().isEmpty(), "the last press breaks it");
		assertFalse(player.isUsingItem());
		assertEquals(3, player.getInventory().countItem(item("wax_paper")));
	}
}
