/*
 * Tests the two-block brick press. The press takes buds in layers through either half and refuses
 * other buds. Pressing moves it through PRESSING, PRESSED and READY by tick counts, and collecting
 * gives a brick that keeps the buds' infusion, potency boost and custom name. A sneaking
 * empty-handed click gives a layer back. Breaking either half removes both halves and drops the
 * press with its buds.
 */
package dev.brileto.greatgreenexpansion.machine;

import static org.junit.jupiter.api.Assertions.*;

import dev.brileto.greatgreenexpansion.block.BrickPressBlock;
import dev.brileto.greatgreenexpansion.block.BrickPressBlock.Part;
import dev.brileto.greatgreenexpansion.block.BrickPressBlock.Stage;
import dev.brileto.greatgreenexpansion.init.GreatGreenExpansionModDataComponents;
import dev.brileto.greatgreenexpansion.item.BrickItem;

import java.util.List;

import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.SuspiciousStewEffects;
import net.minecraft.world.level.block.state.BlockState;
import org.junit.jupiter.api.Test;

class BrickPressTest extends MachineTest {
	/**
	 * AT is the lower half, which holds PART, FILL and STAGE.
	 */
	private BlockState lower() {
		return level.getBlockState(AT);
	}

	@Test
	void brickPressLoadedPressedAndCollectedIntoAMoonrockBrick() {
		stage();
		place(new ItemStack(item("brick_press")), AT);
		assertEquals(Part.LOWER, lower().getValue(BrickPressBlock.PART));
		assertEquals(Part.UPPER, level.getBlockState(AT.above()).getValue(BrickPressBlock.PART));
		// Clicking the upper half with 24 named, infused and boosted moonrocks loads one layer of
		// 4 (24 to 20).
		SuspiciousStewEffects infusion = new SuspiciousStewEffects(List.of(new SuspiciousStewEffects.Entry(MobEffects.NIGHT_VISION, 100)));
		ItemStack moon = hold(item("moonrocks"), 24);
		moon.set(DataComponents.CUSTOM_NAME, Component.literal("Haze"));
		moon.set(DataComponents.SUSPICIOUS_STEW_EFFECTS, infusion);
		moon.set(GreatGreenExpansionModDataComponents.POTENCY_BOOST, 1);
		click(AT.above());
		assertEquals(20, moon.getCount());
		hold(item("nugs"), 4);
		click(AT);
		// With moonrocks loaded, nugs are refused as a mismatch. An empty-hand click then gives
		// the count message rather than starting a press.
		assertEquals("block.great_green_expansion.brick_press.mismatch", lastMessage());
		hold(Items.AIR, 1);
		click(AT);
		assertEquals("block.great_green_expansion.brick_press.count", lastMessage());
		player.setItemInHand(InteractionHand.MAIN_HAND, moon);
		// Four more layers of 4 take 20 down to 4 and bring FILL to 5. The fifth click finds the
		// press full, and the asserted message is that full message.
		for (int i = 0; i < 5; i++) click(AT);
		assertEquals(4, moon.getCount());
		assertEquals(5, lower().getValue(BrickPressBlock.FILL));
		assertEquals("block.great_green_expansion.brick_press.full", lastMessage());

		// An empty-hand click on a full press starts PRESSING. It becomes PRESSED after IMPACT
		// ticks and READY at DONE ticks in total.
		hold(Items.AIR, 1);
		click(AT);
		assertEquals(Stage.PRESSING, lower().getValue(BrickPressBlock.STAGE));
		tick(BrickPressBlock.IMPACT);
		assertEquals(Stage.PRESSED, lower().getValue(BrickPressBlock.STAGE));
		tick(BrickPressBlock.DONE - BrickPressBlock.IMPACT);
		assertEquals(Stage.READY, lower().getValue(BrickPressBlock.STAGE));
		// Clicking a READY press hands over the brick and returns the press to LOADING for the
		// next batch.
		click(AT);
		assertEquals(Stage.LOADING, lower().getValue(BrickPressBlock.STAGE));
		ItemStack brick = find(item("moonrock_brick")).get(0);
		assertEquals(infusion, brick.get(DataComponents.SUSPICIOUS_STEW_EFFECTS));
		assertEquals(1, brick.get(GreatGreenExpansionModDataComponents.POTENCY_BOOST));
		assertEquals("Haze", BrickItem.budName(brick).getString());
	}

	@Test
	void brickPressGivesBackALayerAndBreaksAsTwoBlocks() {
		// Seven nugs and two clicks. The sneaking empty-handed click then drops 4 nugs and brings
		// FILL down to 1.
		stage();
		place(new ItemStack(item("brick_press")), AT);
		hold(item("nugs"), 7);
		click(AT);
		click(AT);
		player.setShiftKeyDown(true);
		hold(Items.AIR, 1);
		click(AT);
		assertEquals(4, dropped(item("nugs")));
		assertEquals(1, lower().getValue(BrickPressBlock.FILL));
		player.setShiftKeyDown(false);
		player.gameMode.destroyBlock(AT);
		assertTrue(lower().isAir() && level.getBlockState(AT.above()).isAir());
		// Breaking the lower half removes both blocks. The nug total of 7 counts the 4 already
		// given back plus what the break dropped.
		assertEquals(7, dropped(item("nugs")));
		assertEquals(1, dropped(item("brick_press")));

		place(new ItemStack(item("brick_press")), AT);
		hold(item("nugs"), 4);
		click(AT);
		// Breaking the upper half must also take both down. The totals include the first round's
		// drops: 7 + 4 = 11 nugs and 1 + 1 = 2 presses.
		player.gameMode.destroyBlock(AT.above());
		assertTrue(lower().isAir() && level.getBlockState(AT.above()).isAir());
		assertEquals(11, dropped(item("nugs")));
		assertEquals(2, dropped(item("brick_press")));
	}
}
