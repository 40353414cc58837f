/*
 * Tests the hookah block and its tube pipes. The hookah fills from a bucket and packs a bud per
 * click up to MAX_HITS, and it lights once coal and a flint and steel or fire charge are added.
 * The coal burns for COAL_BURN_TICKS. A pipe taken from the hookah rips it only while lit and goes
 * back when its holder walks away or sneak-uses the hookah. A pipe copy whose HOOKAH_LINK is out
 * of date vanishes. Hits and water stay on the item when the hookah is picked or broken.
 */
package dev.brileto.greatgreenexpansion.machine;

import static org.junit.jupiter.api.Assertions.*;

import dev.brileto.greatgreenexpansion.block.HookahBlock;
import dev.brileto.greatgreenexpansion.block.HookahCoal;
import dev.brileto.greatgreenexpansion.block.entity.HookahBlockEntity;
import dev.brileto.greatgreenexpansion.init.GreatGreenExpansionModDataComponents;
import dev.brileto.greatgreenexpansion.init.GreatGreenExpansionModMobEffects;
import dev.brileto.greatgreenexpansion.item.HookahTubePipeItem;

import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;

class HookahTest extends MachineTest {
	private BlockState state() {
		return level.getBlockState(AT);
	}

	/**
	 * Reads the hits left in the bowl from the block entity.
	 */
	private int hits() {
		return ((HookahBlockEntity) level.getBlockEntity(AT)).getHits();
	}

	/** Clicks pipe 0 of the hookah with an empty hand. */
	private void grabPipe() {
		hold(Items.AIR, 1);
		// Takes pipe 0's point in the block's sixteenths and rotates it to the block's FACING. It
		// then scales the point to blocks and adds the block corner, giving the world point to
		// click on the east face.
		Vec3 pipe = HookahBlock.toWorld(new Vec3(4.8, 10, 3.1), state().getValue(HookahBlock.FACING)).scale(1 / 16.0).add(Vec3.atLowerCornerOf(AT));
		click(AT, Direction.EAST, pipe);
	}

	@Test
	void hookahFilledPackedLitBurntOutEmptiedAndBroken() {
		stage();
		place(new ItemStack(item("hookah")), AT);
		assertSame(block("hookah"), state().getBlock());
		hold(Items.WATER_BUCKET, 1);
		click(AT);
		assertTrue(state().getValue(HookahBlock.WATER));
		ItemStack nugs = hold(item("nugs"), 6);
		// Six clicks with 6 nugs fill the bowl to MAX_HITS and leave 1 nug, so the sixth click is
		// refused.
		for (int i = 0; i < 6; i++) click(AT);
		assertEquals(HookahBlock.MAX_HITS, hits());
		assertEquals(1, nugs.getCount());
		hold(Items.CHARCOAL, 1);
		click(AT);
		assertEquals(HookahCoal.UNLIT, state().getValue(HookahBlock.COAL));
		// sneaking with an item in hand takes the unlit coal back first
		player.setShiftKeyDown(true);
		hold(Items.PAPER, 1);
		click(AT);
		assertEquals(1, count(Items.CHARCOAL));
		assertEquals(HookahCoal.NONE, state().getValue(HookahBlock.COAL));
		player.setShiftKeyDown(false);
		hold(Items.COAL, 1);
		click(AT);
		ItemStack steel = hold(Items.FLINT_AND_STEEL, 1);
		click(AT);
		assertEquals(HookahCoal.LIT, state().getValue(HookahBlock.COAL));
		// Lighting costs the flint and steel one durability point, and the coal goes back to NONE
		// after COAL_BURN_TICKS.
		assertEquals(1, steel.getDamageValue());
		tick(HookahBlock.COAL_BURN_TICKS);
		assertEquals(HookahCoal.NONE, state().getValue(HookahBlock.COAL));
		// sneaking with an empty hand takes a bud out
		player.setShiftKeyDown(true);
		hold(Items.AIR, 1);
		click(AT);
		assertEquals(32, hits());
		assertEquals(1, count(item("nugs")));
		player.setShiftKeyDown(false);

		grabPipe();
		assertTrue(player.getMainHandItem().getItem() instanceof HookahTubePipeItem);
		assertFalse(state().getValue(HookahBlock.PIPES[0]));
		// Standing at x 7.5, out of reach, makes the pipe leave the player's hand within one tick
		// and go back into slot 0.
		player.snapTo(7.5, 1, 0.5, 90, 0);
		tick(1);
		assertTrue(player.getMainHandItem().isEmpty());
		assertTrue(state().getValue(HookahBlock.PIPES[0]));

		// The pick-block copy and the broken drop must both carry the 32 hits left and the water.
		ItemStack picked = state().getCloneItemStack(level, AT, true);
		player.gameMode.destroyBlock(AT);
		for (ItemStack out : java.util.List.of(picked, drops().get(0))) {
			assertTrue(out.is(item("hookah")));
			assertEquals(32, out.get(GreatGreenExpansionModDataComponents.HOOKAH_HITS));
			assertEquals(1, out.get(GreatGreenExpansionModDataComponents.BONG_WATER));
		}
	}

	@Test
	void tubePipeRipsALitHookahAndReturnsOrVanishes() {
		stage();
		// A hookah item preset with water, nugs and 2 hits places already watered and budded.
		ItemStack loaded = new ItemStack(item("hookah"));
		loaded.set(GreatGreenExpansionModDataComponents.BONG_WATER, 1);
		loaded.set(GreatGreenExpansionModDataComponents.BONG_ITEM, "nugs");
		loaded.set(GreatGreenExpansionModDataComponents.HOOKAH_HITS, 2);
		place(loaded, AT);
		assertTrue(state().getValue(HookahBlock.WATER) && state().getValue(HookahBlock.BUD));
		assertEquals(2, hits());
		grabPipe();
		ItemStack tube = player.getMainHandItem();
		// Using the tube on an unlit hookah does not start a use and gives the unlit message.
		player.gameMode.useItem(player, level, tube, InteractionHand.MAIN_HAND);
		assertFalse(player.isUsingItem());
		assertEquals("message.great_green_expansion.hookah.unlit", lastMessage());

		hold(Items.COAL, 1);
		click(AT);
		hold(Items.FIRE_CHARGE, 1);
		click(AT);
		player.setItemInHand(InteractionHand.MAIN_HAND, tube);
		player.gameMode.useItem(player, level, tube, InteractionHand.MAIN_HAND);
		assertTrue(player.isUsingItem());
		// A full RIP_TICKS pull on the lit hookah gives FADED of 3900 give or take 5 and takes one
		// hit (2 to 1).
		tick(HookahTubePipeItem.RIP_TICKS);
		assertEquals(3900, player.getEffect(GreatGreenExpansionModMobEffects.FADED).getDuration(), 5);
		assertEquals(1, hits());
		// an early release cancels: no hit is taken
		tick(20);
		player.gameMode.useItem(player, level, tube, InteractionHand.MAIN_HAND);
		tick(30);
		player.releaseUsingItem();
		assertFalse(player.isUsingItem());
		assertEquals(1, hits());

		// sneak-use returns the pipe; a copy from that old link vanishes on its next inventory tick
		ItemStack stale = tube.copy();
		player.setShiftKeyDown(true);
		click(AT);
		assertTrue(state().getValue(HookahBlock.PIPES[0]) && player.getMainHandItem().isEmpty());
		player.setShiftKeyDown(false);
		grabPipe();
		player.getInventory().add(stale);
		tick(1);
		assertEquals(1, count(item("hookah_tube_pipe")));
		assertNotEquals(stale.get(GreatGreenExpansionModDataComponents.HOOKAH_LINK), player.getMainHandItem().get(GreatGreenExpansionModDataComponents.HOOKAH_LINK));
	}
}
