/*
 * Takes one rosin press at AT through its states by clicks and server ticks. An empty-hand click
 * presses and locks it, paper and buds advance STAGE, an empty-hand click on loaded buds starts
 * 120 ticks of pressing, and a click on READY pays out wax. The wax count builds up across rounds,
 * so the order of the steps matters.
 */
package dev.brileto.greatgreenexpansion.machine;

import static org.junit.jupiter.api.Assertions.*;

import dev.brileto.greatgreenexpansion.block.RosinPressBlock;
import dev.brileto.greatgreenexpansion.block.RosinPressBlock.Stage;

import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import org.junit.jupiter.api.Test;

class RosinPressTest extends MachineTest {
	private BlockState state() {
		return level.getBlockState(AT);
	}

	@Test
	void rosinPressToggledLoadedPressedCollectedAndBroken() {
		stage();
		place(new ItemStack(item("rosin_press")), AT);
		hold(Items.AIR, 1);
		click(AT);
		assertTrue(state().getValue(RosinPressBlock.PRESSED) && state().getValue(RosinPressBlock.LOCKED));
		// The lock keeps a second click from releasing the press, but within 10 ticks it is gone
		// and the next click lifts it.
		click(AT);
		assertTrue(state().getValue(RosinPressBlock.PRESSED));
		tick(10);
		click(AT);
		assertFalse(state().getValue(RosinPressBlock.PRESSED));

		hold(Items.PAPER, 1);
		click(AT);
		assertEquals(Stage.PAPER, state().getValue(RosinPressBlock.STAGE));
		hold(item("nugs"), 3);
		// Three clicks with a stack of 3 nugs step the stage from PAPER to BUDS_LOW.
		for (int i = 0; i < 3; i++) click(AT);
		assertEquals(Stage.BUDS_LOW, state().getValue(RosinPressBlock.STAGE));
		player.setShiftKeyDown(true);
		hold(Items.AIR, 1);
		click(AT);
		assertEquals(1, dropped(item("nugs")));
		// cleared, so the player can't pick it up later and the break below counts alone
		level.getEntitiesOfClass(ItemEntity.class, new AABB(AT).inflate(3), e -> true).forEach(ItemEntity::discard);
		player.setShiftKeyDown(false);
		click(AT);
		assertEquals(Stage.PRESSING, state().getValue(RosinPressBlock.STAGE));
		// Pressing lasts exactly 120 ticks: still PRESSING after 119, READY on the 120th.
		tick(119);
		assertEquals(Stage.PRESSING, state().getValue(RosinPressBlock.STAGE));
		tick(1);
		assertEquals(Stage.READY, state().getValue(RosinPressBlock.STAGE));
		hold(Items.PAPER, 1);
		// Collecting with paper in hand gives 4 wax and returns the press to NONE.
		click(AT);
		assertEquals(4, count(item("wax")));
		assertEquals(Stage.NONE, state().getValue(RosinPressBlock.STAGE));

		// a squashed bud loads the press straight away
		hold(item("squashed_bud"), 1);
		click(AT);
		assertEquals(Stage.BUDS_LOW, state().getValue(RosinPressBlock.STAGE));
		hold(Items.AIR, 1);
		click(AT);
		tick(120);
		click(AT);
		// The squashed-bud round, collected with an empty hand, adds 2 wax to the earlier 4.
		assertEquals(6, count(item("wax")));

		hold(Items.PAPER, 1);
		click(AT);
		hold(item("nugs"), 2);
		click(AT);
		click(AT);
		// Breaking a press loaded with paper and two nugs drops those items along with the press
		// itself.
		player.gameMode.destroyBlock(AT);
		assertTrue(state().isAir());
		assertEquals(1, dropped(Items.PAPER));
		assertEquals(2, dropped(item("nugs")));
		assertEquals(1, dropped(item("rosin_press")));
	}
}
