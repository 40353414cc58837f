/*
 * Tests the wax container through menu clicks. It holds up to 128 wax of one kind, hands it back
 * 64 at a time, and accepts a different kind (here wax with a potency boost) only once it is
 * empty. The count is in the WAX_COUNT component and the kind in POTENCY_BOOST.
 */
package dev.brileto.greatgreenexpansion.item;

import static dev.brileto.greatgreenexpansion.init.GreatGreenExpansionModDataComponents.*;
import static org.junit.jupiter.api.Assertions.*;

import dev.brileto.greatgreenexpansion.ModTest;

import net.minecraft.world.item.ItemStack;
import org.junit.jupiter.api.Test;

class WaxContainerTest extends ModTest {
	@Test
	void storesUpTo128WaxOfOneKindAndGivesItBackAStackAtATime() {
		ItemStack box = hold("wax_container");
		// Two full stacks of 64 fill it to exactly 128, and a third offer of 5 is refused whole.
		for (int i = 0; i < 2; i++) {
			player.containerMenu.setCarried(new ItemStack(item("wax"), 64));
			click(slotOf(box), 0);
			assertTrue(player.containerMenu.getCarried().isEmpty());
		}
		assertEquals(128, box.get(WAX_COUNT));
		player.containerMenu.setCarried(new ItemStack(item("wax"), 5));
		click(slotOf(box), 0);
		assertEquals(5, player.containerMenu.getCarried().getCount(), "full at 128");

		player.containerMenu.setCarried(ItemStack.EMPTY);
		// A right click with an empty cursor takes out one 64 stack, leaving 64 inside.
		click(slotOf(box), 1);
		assertEquals(64, player.containerMenu.getCarried().getCount());
		assertEquals(64, box.get(WAX_COUNT));

		// Boosted wax does not merge with the plain wax still inside, so all 3 stay on the cursor.
		ItemStack boosted = new ItemStack(item("wax"), 3);
		boosted.set(POTENCY_BOOST, 1);
		player.containerMenu.setCarried(boosted);
		click(slotOf(box), 0);
		assertEquals(3, boosted.getCount(), "other wax doesn't mix");

		// the container on the cursor: right-click an empty slot to put out wax, left-click wax to take it in
		player.containerMenu.setCarried(ItemStack.EMPTY);
		// With the container on the cursor, a right click on the slot it left puts out its last
		// 64. Its count then reads 0, and it takes the 3 boosted wax along with their boost of 1.
		int slot = slotOf(box);
		click(slot, 0);
		box = player.containerMenu.getCarried();
		assertTrue(box.is(item("wax_container")));
		click(slot, 1);
		assertEquals(64, player.containerMenu.getSlot(slot).getItem().getCount());
		assertEquals(0, box.get(WAX_COUNT));
		player.getInventory().setItem(9, boosted);
		click(slotOf(boosted), 0);
		assertEquals(3, box.get(WAX_COUNT));
		assertEquals(1, box.get(POTENCY_BOOST), "an emptied container takes any wax");
	}
}
