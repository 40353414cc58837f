/*
 * Tests the bong and the dry pipes as held items, driven through the ModTest player with use, tick
 * and menu clicks. For the bong the order matters: it must first pick up water from a water block,
 * then take buds off the cursor, then rip, and after 128 rips it loses its water. The pipes load
 * from the cursor instead and must blow a smoke-ring particle when ripped. Bowl state lives in the
 * BONG_* data components on the stack itself.
 */
package dev.brileto.greatgreenexpansion.item;

import static dev.brileto.greatgreenexpansion.init.GreatGreenExpansionModDataComponents.*;
import static org.junit.jupiter.api.Assertions.*;

import dev.brileto.greatgreenexpansion.ModTest;
import dev.brileto.greatgreenexpansion.init.GreatGreenExpansionModMobEffects;
import dev.brileto.greatgreenexpansion.init.GreatGreenExpansionModParticles;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.Test;

class PipeTest extends ModTest {
	/**
	 * Puts the stack in inventory slot 9, just past the hotbar, so it is in the inventory but not
	 * in a hand. It returns that same instance, so counts asserted later see what the menu clicks
	 * took from it.
	 */
	private ItemStack stow(String id, int count) {
		ItemStack stack = new ItemStack(item(id), count);
		player.getInventory().setItem(9, stack);
		return stack;
	}

	@Test
	void bongFillsAtWaterLoadsByClicksRipsAndGoesStale() {
		// With the player stood on this block and pitched 90 (looking straight down), use aims at
		// the water and fills the bong. Before the snap there is nothing to aim at, so use passes.
		level.setBlock(new BlockPos(0, 0, 0), Blocks.WATER.defaultBlockState(), 3);
		ItemStack bong = hold("bong");
		assertEquals(InteractionResult.PASS, use(), "no water, nothing to rip");
		player.snapTo(0.5, 1, 0.5, 0, 90);
		assertEquals(InteractionResult.SUCCESS, use());
		assertEquals(1, bong.get(BONG_WATER));

		ItemStack nugs = stow("nugs", 10);
		// The first click lifts all 10 nugs onto the cursor. The second drops them on the bong,
		// which takes 8 and leaves 2 carried, so 8 is the bowl's limit.
		click(slotOf(nugs), 0);
		click(slotOf(bong), 0);
		assertEquals(8, bong.get(BONG_COUNT));
		assertEquals(2, player.containerMenu.getCarried().getCount());
		ItemStack rocks = new ItemStack(item("moonrocks"), 3);
		player.containerMenu.setCarried(rocks);
		click(slotOf(bong), 0);
		assertEquals(8, bong.get(BONG_COUNT), "moonrocks don't mix with nugs");
		assertSame(rocks, player.containerMenu.getCarried());
		player.containerMenu.setCarried(ItemStack.EMPTY);

		// Pitch 0 looks level, off the water, so use starts a rip rather than a refill.
		player.snapTo(0.5, 1, 0.5, 0, 0);
		use();
		// 106 ticks covers one full rip. The rip takes one bud (8 to 7), counts one use and gives
		// 3000 ticks of FADED.
		tick(106);
		assertEquals(3000, player.getEffect(GreatGreenExpansionModMobEffects.FADED).getDuration());
		assertEquals(7, bong.get(BONG_COUNT));
		assertEquals(1, bong.get(BONG_USES));

		// Presetting 127 uses makes the next rip the 128th. The 20 ticks before it are the same
		// gap the other tests leave after a rip.
		bong.set(BONG_USES, 127);
		tick(20);
		use();
		tick(106);
		assertEquals(0, bong.get(BONG_WATER), "stale after 128 rips");
		assertEquals(InteractionResult.PASS, use());

		// A right click (button 1) on the bong empties the bowl onto the cursor. That is all 6
		// buds left after two rips.
		click(slotOf(bong), 1);
		assertEquals(6, player.containerMenu.getCarried().getCount());
		assertEquals(0, bong.get(BONG_COUNT));
	}

	@Test
	void dryPipeLoadsFromTheCursorAndBlowsASmokeRing() {
		// Every pipe kind must behave the same. It loads 5 of the 7 stowed nugs from the cursor
		// and gives 700 ticks of FADED per rip, with the count dropping 5 to 4.
		for (String id : new String[] {"bent_pipe", "churchwarden_pipe", "corn_cob_pipe", "full_bent_pipe"}) {
			ItemStack pipe = new ItemStack(item(id));
			player.containerMenu.setCarried(pipe);
			ItemStack nugs = stow("nugs", 7);
			click(slotOf(nugs), 0);
			assertEquals(5, pipe.get(BONG_COUNT), id);
			assertEquals(2, nugs.getCount());
			player.containerMenu.setCarried(ItemStack.EMPTY);
			player.setItemInHand(net.minecraft.world.InteractionHand.MAIN_HAND, pipe);
			player.removeEffect(GreatGreenExpansionModMobEffects.FADED);
			level.particles.clear();
			use();
			tick(80);
			assertEquals(700, player.getEffect(GreatGreenExpansionModMobEffects.FADED).getDuration(), id);
			assertEquals(4, pipe.get(BONG_COUNT));
			assertTrue(level.particles.stream().anyMatch(p -> p.type() == GreatGreenExpansionModParticles.SMOKE_RING));
			// Clearing the inventory removes this round's leftover nugs from slot 9, and the 20
			// ticks separate this rip from the next pipe's use.
			player.getInventory().clearContent();
			tick(20);
		}
	}
}
