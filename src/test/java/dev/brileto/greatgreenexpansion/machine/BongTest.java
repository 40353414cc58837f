/*
 * Tests bongs placed as blocks, through the MachineTest helpers at AT. A bong fills from a bucket
 * and loads buds one per click. It is ripped by holding use from the front, and it refuses other
 * buds, a full bowl, a smoker too far away or a second smoker. A loaded big bong draws a nearby
 * mob to rip it. Breaking or picking a bong keeps its water and buds on the item, but a creative
 * break drops the buds and not the bong.
 */
package dev.brileto.greatgreenexpansion.machine;

import static org.junit.jupiter.api.Assertions.*;

import dev.brileto.greatgreenexpansion.block.BongBlock;
import dev.brileto.greatgreenexpansion.block.entity.BongBlockEntity;
import dev.brileto.greatgreenexpansion.init.GreatGreenExpansionModDataComponents;
import dev.brileto.greatgreenexpansion.init.GreatGreenExpansionModMobEffects;

import java.util.List;

import net.fabricmc.loader.impl.game.Start;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.contents.TranslatableContents;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;

class BongTest extends MachineTest {
	/**
	 * Reads the bud count from the block entity's bowl stack, reading 0 when no count is set.
	 */
	private int bowl() {
		return ((BongBlockEntity) level.getBlockEntity(AT)).bowl().getOrDefault(GreatGreenExpansionModDataComponents.BONG_COUNT, 0);
	}

	/** Holds use on the bong with an empty hand: the client repeats the use every 4 ticks. */
	private void holdUse(int ticks) {
		// Clicks once every 4 ticks, so holdUse(100) is 25 clicks over 100 ticks and holdUse(8) is
		// 2 clicks over 8 ticks.
		hold(Items.AIR, 1);
		for (int t = 0; t < ticks; t += 4) {
			click(AT);
			tick(4);
		}
	}

	@Test
	void smallBongPlacedFilledPackedAndRippedToTheEnd() {
		stage();
		// Placing the bong item while sneaking gives the small_bong block and uses up the item.
		player.setShiftKeyDown(true);
		place(new ItemStack(item("bong")), AT);
		player.setShiftKeyDown(false);
		BlockState placed = level.getBlockState(AT);
		assertSame(block("small_bong"), placed.getBlock());
		assertTrue(player.getMainHandItem().isEmpty());
		click(AT);
		assertEquals("message.great_green_expansion.bong.no_water", lastMessage());
		hold(Items.WATER_BUCKET, 1);
		click(AT);
		assertTrue(player.getMainHandItem().is(Items.BUCKET));
		hold(Items.AIR, 1);
		click(AT);
		assertEquals("message.great_green_expansion.bong.empty", lastMessage());
		// Each click loads one of the two nugs, so two clicks empty the hand and put 2 in the
		// bowl.
		ItemStack nugs = hold(item("nugs"), 2);
		click(AT);
		click(AT);
		assertTrue(nugs.isEmpty());
		assertEquals(2, bowl());
		assertTrue(level.getBlockState(AT).getValue(BongBlock.WATER) && level.getBlockState(AT).getValue(BongBlock.BUD));

		// The rip is still lit with no effect after 100 ticks and has finished after 108. FADED
		// must be 3000 give or take 10 ticks, and one bud is gone (2 to 1).
		holdUse(100);
		assertTrue(level.getBlockState(AT).getValue(BongBlock.LIT));
		assertFalse(player.hasEffect(GreatGreenExpansionModMobEffects.FADED));
		holdUse(8);
		assertEquals(3000, player.getEffect(GreatGreenExpansionModMobEffects.FADED).getDuration(), 10);
		assertTrue(player.hasEffect(MobEffects.SPEED) && player.hasEffect(MobEffects.HUNGER));
		assertEquals(1, bowl());
		assertFalse(level.getBlockState(AT).getValue(BongBlock.LIT));
		click(AT); // cooling down: the use starts no new rip
		assertFalse(level.getBlockState(AT).getValue(BongBlock.LIT));

		// sneak with paper in hand takes the last bud out (SneakTakeOut), then breaking drops the bong with its water
		player.setShiftKeyDown(true);
		hold(Items.PAPER, 1);
		click(AT);
		assertEquals(1, count(item("nugs")));
		assertFalse(level.getBlockState(AT).getValue(BongBlock.BUD));
		// With the bud taken out, breaking drops the bong item with its water (1) kept on it.
		player.gameMode.destroyBlock(AT);
		assertTrue(level.getBlockState(AT).isAir());
		ItemStack drop = drops().get(0);
		assertTrue(drop.is(item("bong")));
		assertEquals(1, drop.getOrDefault(GreatGreenExpansionModDataComponents.BONG_WATER, 0));
	}

	/**
	 * A big bong item already holding water and 3 nugs, so placing it gives a block that is both
	 * watered and budded.
	 */
	private ItemStack loadedBigBong() {
		ItemStack big = new ItemStack(item("big_bong"));
		big.set(GreatGreenExpansionModDataComponents.BONG_WATER, 1);
		big.set(GreatGreenExpansionModDataComponents.BONG_ITEM, "nugs");
		big.set(GreatGreenExpansionModDataComponents.BONG_COUNT, 3);
		return big;
	}

	@Test
	void loadedBigBongDrawsAMobThatWalksUpAndRipsIt() {
		stage();
		place(loadedBigBong(), AT);
		assertTrue(level.getBlockState(AT).getValue(BongBlock.WATER) && level.getBlockState(AT).getValue(BongBlock.BUD));
		assertEquals(3, bowl());
		// The player is moved far off, to z 30.5. The creeper, started at (-2.5, 1, 3.5), gets up
		// to 20000 ticks to reach the bong and rip it.
		player.snapTo(0.5, 1, 30.5, 0, 0);
		Creeper creeper = new Creeper(EntityTypes.CREEPER, level);
		creeper.snapTo(-2.5, 1, 3.5, 0, 0);
		level.addFreshEntity(creeper);
		for (int t = 0; t < 20000 && !creeper.hasEffect(GreatGreenExpansionModMobEffects.FADED); t++) tick(1);
		assertTrue(creeper.hasEffect(GreatGreenExpansionModMobEffects.FADED));
		// The creeper must end within 0.8 blocks of (1.5, 1, 0.5), the same spot the player rips
		// from later, and the rip takes one of the 3 buds.
		assertTrue(creeper.position().distanceTo(new Vec3(1.5, 1, 0.5)) < 0.8);
		assertEquals(2, bowl());
		tick(2);
		// Two ticks after its rip the creeper is left with no AI goals at all.
		assertTrue(creeper.goalSelector.getAvailableGoals().isEmpty());
	}

	@Test
	void bigBongBrokenOrPickedKeepsItsLoad() {
		stage();
		place(loadedBigBong(), AT);
		// The pick-block copy and the broken drop must both carry 3 buds and water.
		ItemStack picked = level.getBlockState(AT).getCloneItemStack(level, AT, true);
		player.gameMode.destroyBlock(AT);
		for (ItemStack out : List.of(picked, drops().get(0))) {
			assertTrue(out.is(item("big_bong")));
			assertEquals(3, out.get(GreatGreenExpansionModDataComponents.BONG_COUNT));
			assertEquals(1, out.get(GreatGreenExpansionModDataComponents.BONG_WATER));
		}
	}

	@Test
	void bongRefusesOtherBudsAFullBowlAFarOrSecondSmokerAndBreaksInCreativeIntoItsBuds() {
		stage();
		ItemStack big = new ItemStack(item("big_bong"));
		big.set(GreatGreenExpansionModDataComponents.BONG_WATER, 1);
		place(big, AT);
		// Of 10 nugs, the first click loads one. Moonrocks are then refused. Nine more clicks fill
		// the bowl to 8, so the last two clicks are refused and 10 − 8 = 2 nugs stay in hand.
		ItemStack nugs = hold(item("nugs"), 10);
		click(AT);
		ItemStack moon = hold(item("moonrocks"), 1);
		click(AT);
		assertEquals(1, moon.getCount());
		player.setItemInHand(InteractionHand.MAIN_HAND, nugs);
		for (int i = 0; i < 9; i++) click(AT);
		assertEquals(8, bowl());
		assertEquals(2, nugs.getCount());

		hold(Items.AIR, 1);
		// From x 3.5 the player is told to use the bong from its front. From x 1.5, the spot the
		// creeper used, the click lights it.
		player.snapTo(3.5, 1, 0.5, 90, 0);
		click(AT);
		assertEquals("message.great_green_expansion.bong.front", lastMessage());
		player.snapTo(1.5, 1, 0.5, 90, 0);
		click(AT);
		assertTrue(level.getBlockState(AT).getValue(BongBlock.LIT));
		// A second player joined through the loader's Start helper uses the lit bong with an empty
		// hand and gets the in-use message.
		ServerPlayer other = Start.join(server, "Other");
		other.snapTo(1.5, 1, 0.8, 90, 0);
		other.gameMode.useItemOn(other, level, ItemStack.EMPTY, InteractionHand.MAIN_HAND, new BlockHitResult(Vec3.atCenterOf(AT), Direction.EAST, AT, false));
		assertEquals("message.great_green_expansion.bong.in_use", ((TranslatableContents) other.clientMessages.get(0).message().getContents()).getKey());
		// With no further clicks, PING_GRACE + 2 ticks puts the rip out and no bud is used (still
		// 8).
		tick(BongBlockEntity.PING_GRACE + 2);
		assertFalse(level.getBlockState(AT).getValue(BongBlock.LIT));
		assertEquals(8, bowl());

		// In creative the break drops the 8 buds loose and no big_bong item.
		player.getAbilities().instabuild = true;
		player.gameMode.destroyBlock(AT);
		assertEquals(8, dropped(item("nugs")));
		assertEquals(0, dropped(item("big_bong")));
	}
}
