/*
 * Plays the crop, wild plant, bush, growing pot and grow light on ModTest's level through use,
 * break and server ticks. fixed(n) replaces the level random so every growth roll succeeds and
 * placement offsets are predictable. With randomTickSpeed 1, each tick gives a random tick.
 * takeDrops tallies and removes item entities, so each harvest is counted on its own, and
 * positions A, B and C keep separate setups from sharing blocks.
 */
package dev.brileto.greatgreenexpansion.plant;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.brileto.greatgreenexpansion.GreatGreenExpansionServerConfig;
import dev.brileto.greatgreenexpansion.ModTest;
import dev.brileto.greatgreenexpansion.block.GreatGreenCropBlock;
import dev.brileto.greatgreenexpansion.block.GrowLightBlock;
import dev.brileto.greatgreenexpansion.block.GrowingPotPlantBlock;
import dev.brileto.greatgreenexpansion.block.GrowingPotPlantBlock.Plant;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.Identifier;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

import org.junit.jupiter.api.Test;

/** P1-P4: the crop, the wild plants, the growing pots and the grow lights, played through the player's use and break and the server tick. */
class PlantsTest extends ModTest {
	/**
	 * Three spots four blocks apart along x at height 64.
	 */
	private static final BlockPos A = new BlockPos(10, 64, 10), B = new BlockPos(14, 64, 10), C = new BlockPos(18, 64, 10);

	/** A level random whose every roll comes out n (below its bound) and whose floats are 0: each chance is taken. */
	private static RandomSource fixed(int n) {
		// nextInt(bound) clamps n to bound - 1, so fixed(4) with a bound of 3 rolls 2, while a
		// bound of 5 or more rolls 4. nextFloat and nextDouble of 0 fall below any positive
		// chance, and nextBoolean is always false. fork hands back the same object, so forked
		// randoms stay fixed too.
		return new RandomSource() {
			public void setSeed(long seed) {}
			public int nextInt() { return n; }
			public int nextInt(int bound) { return Math.min(n, bound - 1); }
			public long nextLong() { return n; }
			public boolean nextBoolean() { return false; }
			public float nextFloat() { return 0; }
			public double nextDouble() { return 0; }
			public double nextGaussian() { return 0; }
			public RandomSource fork() { return this; }
		};
	}

	/**
	 * Clicks the top face of pos with the stack through ModTest.useOn.
	 */
	private InteractionResult use(BlockPos pos, ItemStack stack) {
		return useOn(stack, pos, Direction.UP);
	}

	private void set(BlockPos pos, Block block) {
		level.setBlock(pos, block.defaultBlockState(), Block.UPDATE_ALL);
	}

	private Block at(BlockPos pos) {
		return level.getBlockState(pos).getBlock();
	}

	/** The items dropped so far, by item; they are taken out of the level. */
	private Map<Item, Integer> takeDrops() {
		Map<Item, Integer> out = new HashMap<>();
		// The predicate tallies each item entity, then returns whether the running total is above
		// zero. Any stack with a positive count is therefore removed as it is counted, while a
		// zero-count stack would be tallied as 0 and left.
		level.entities.removeIf(e -> e instanceof ItemEntity i && out.merge(i.getItem().getItem(), i.getItem().getCount(), Integer::sum) > 0);
		return out;
	}

	private void growEveryTick() {
		// Roll 0 with tick speed 1 makes each server tick grow each crop one step.
		level.random = fixed(0);
		level.randomTickSpeed = 1;
	}

	@Test
	void p1SeedPlantsCropThatGrowsItsTopAndDropsByAge() {
		BlockPos crop = A.above(), top = crop.above();
		set(A, Blocks.FARMLAND);
		ItemStack seeds = new ItemStack(item("great_green_seed"), 2);
		assertEquals(InteractionResult.SUCCESS, use(A, seeds));
		assertSame(block("great_green_crop"), at(crop));
		assertEquals(1, seeds.getCount());

		growEveryTick();
		// Two ticks take the new crop to age 2 with nothing above it yet; the third tick makes age
		// 3, which puts the top half in place.
		tick(2);
		assertEquals(2, level.getBlockState(crop).getValue(GreatGreenCropBlock.AGE));
		assertTrue(level.getBlockState(top).isAir());
		tick(1);
		assertEquals(3, level.getBlockState(top).getValue(GreatGreenCropBlock.AGE));
		ItemStack boneMeal = new ItemStack(Items.BONE_MEAL, 2);
		// One bone meal takes both halves to age 5; once mature, a second use passes and is not
		// eaten, so one of the two remains.
		assertEquals(InteractionResult.SUCCESS, use(crop, boneMeal));
		assertEquals(5, level.getBlockState(crop).getValue(GreatGreenCropBlock.AGE));
		assertEquals(5, level.getBlockState(top).getValue(GreatGreenCropBlock.AGE));
		assertEquals(InteractionResult.PASS, use(crop, boneMeal));
		assertEquals(1, boneMeal.getCount());

		// Breaking the top harvests the whole plant by the mature crop's table.
		player.gameMode.destroyBlock(top);
		assertTrue(level.getBlockState(crop).isAir() && level.getBlockState(top).isAir());
		assertEquals(Map.of(item("marijane_leaf"), 1, item("great_green_seed"), 1), takeDrops());
		// A young crop gives back its seed only.
		set(B, Blocks.FARMLAND);
		// The second seed is planted on B and broken at once, before any growth.
		use(B, seeds);
		player.gameMode.destroyBlock(B.above());
		assertEquals(Map.of(item("great_green_seed"), 1), takeDrops());
	}

	@Test
	void p2WildPlantAndBushPlaceFromTheirItemsAndStay() {
		set(A, Blocks.FARMLAND);
		set(B, Blocks.FARMLAND);
		set(A.above(2), Blocks.JUKEBOX);
		// The use succeeds with the jukebox two blocks up left standing, so the wild plant takes
		// only the block above the soil.
		assertEquals(InteractionResult.SUCCESS, use(A, new ItemStack(item("great_green_plant"))));
		assertSame(Blocks.JUKEBOX, at(A.above(2)));
		assertEquals(InteractionResult.SUCCESS, use(B, new ItemStack(item("great_green_bush"))));
		// Twenty forced random ticks, then a neighbour update from farmland set beside the plant,
		// must leave both blocks as placed.
		growEveryTick();
		tick(20);
		set(A.above().east(), Blocks.FARMLAND);
		ItemStack boneMeal = new ItemStack(Items.BONE_MEAL);
		// Bone meal passes on the bush and is not used.
		assertEquals(InteractionResult.PASS, use(B.above(), boneMeal));
		assertEquals(1, boneMeal.getCount());
		assertSame(block("great_green_plant"), at(A.above()));
		assertSame(block("great_green_bush"), at(B.above()));
		player.gameMode.destroyBlock(A.above());
		assertEquals(Map.of(item("marijane_leaf"), 1, item("great_green_seed"), 1), takeDrops());
	}

	@Test
	void p3PotTakesSeedGrowsAndIsHarvestedWithEmptyHand() {
		BlockPos plant = A.above(), top = plant.above();
		set(A, block("growing_pot"));
		// fixed(4) sets the planted OFFSET to 4, and this path answers SUCCESS_SERVER rather than
		// SUCCESS.
		level.random = fixed(4);
		ItemStack seeds = new ItemStack(item("great_green_seed"), 2);
		assertEquals(InteractionResult.SUCCESS_SERVER, use(A, seeds));
		BlockState planted = level.getBlockState(plant);
		assertEquals(Plant.GREAT_GREEN, planted.getValue(GrowingPotPlantBlock.PLANT));
		assertEquals(4, planted.getValue(GrowingPotPlantBlock.OFFSET));
		assertEquals(1, seeds.getCount());
		// Planting through the pot grants the vanilla plant_seed advancement.
		assertTrue(player.getAdvancements().getOrStartProgress(server.getAdvancements().get(Identifier.parse("minecraft:husbandry/plant_seed"))).isDone());

		growEveryTick();
		// Three ticks reach age 3, which adds the separate growing_pot_plant_top block above.
		tick(3);
		assertEquals(3, level.getBlockState(plant).getValue(GrowingPotPlantBlock.AGE));
		assertSame(block("growing_pot_plant_top"), at(top));
		// An empty hand on an immature pot passes; one bone meal then makes it mature.
		assertEquals(InteractionResult.PASS, use(A, ItemStack.EMPTY));
		assertEquals(InteractionResult.SUCCESS, use(A, new ItemStack(Items.BONE_MEAL)));
		assertTrue(GrowingPotPlantBlock.isMature(level.getBlockState(plant)));

		// Harvesting with an empty hand clears plant and top, keeps the pot, drops one leaf and
		// one seed and plays the crop-break sound.
		assertEquals(InteractionResult.SUCCESS, use(A, ItemStack.EMPTY));
		assertTrue(level.getBlockState(plant).isAir() && level.getBlockState(top).isAir());
		assertSame(block("growing_pot"), at(A));
		assertEquals(Map.of(item("marijane_leaf"), 1, item("great_green_seed"), 1), takeDrops());
		assertTrue(level.sounds.stream().anyMatch(s -> s.sound() == SoundEvents.CROP_BREAK));
	}

	@Test
	void p3PotRefusesDarkAndVanillaCropsAndItsPlantPopsWithoutLightOrPot() {
		BlockPos plant = A.above();
		set(A, block("growing_pot"));
		// Sky light 0 above the pot makes planting fail without spending a seed.
		level.skyLight.put(plant, 0);
		ItemStack seeds = new ItemStack(item("great_green_seed"), 3);
		assertEquals(InteractionResult.FAIL, use(A, seeds));
		assertTrue(level.getBlockState(plant).isAir());
		assertEquals(3, seeds.getCount());

		// A lamp right above lights the dark spot; forced centering keeps the plant at spot 0.
		set(plant.above(), block("grow_light"));
		GreatGreenExpansionServerConfig.forceGrowpotPlantCentering = true;
		level.random = fixed(4);
		assertEquals(InteractionResult.SUCCESS_SERVER, use(A, seeds));
		assertEquals(0, level.getBlockState(plant).getValue(GrowingPotPlantBlock.OFFSET));
		// Breaking the only light source pops the plant, which drops one seed.
		player.gameMode.destroyBlock(plant.above());
		assertTrue(level.getBlockState(plant).isAir());
		assertEquals(1, takeDrops().get(item("great_green_seed")));

		set(B, block("growing_pot"));
		ItemStack wheat = new ItemStack(Items.WHEAT_SEEDS, 2);
		// Wheat seeds are refused by default and nothing is planted. The same stack then plants
		// WHEAT once allowAllCropsInGrowpot is on, going from 2 to 1, so the refusal cost none.
		use(B, wheat);
		assertTrue(level.getBlockState(B.above()).isAir());
		GreatGreenExpansionServerConfig.allowAllCropsInGrowpot = true;
		assertEquals(InteractionResult.SUCCESS_SERVER, use(B, wheat));
		assertEquals(Plant.WHEAT, level.getBlockState(B.above()).getValue(GrowingPotPlantBlock.PLANT));
		assertEquals(1, wheat.getCount());
		// Breaking the pot pops the plant above it.
		player.gameMode.destroyBlock(B);
		assertTrue(level.getBlockState(B.above()).isAir());
	}

	@Test
	void p4GrowLightModesLightAndExtraGrowthRoll() {
		for (BlockPos soil : new BlockPos[]{A, B}) {
			set(soil, Blocks.FARMLAND);
			set(soil.above(), block("great_green_crop"));
		}
		set(A.above(4), block("grow_light"));
		// The light above A keeps its default mode; the one above B is set to mode 0, off.
		level.setBlock(B.above(4), block("grow_light").defaultBlockState().setValue(GrowLightBlock.MODE, 0), Block.UPDATE_ALL);
		set(C, block("growing_pot"));
		// planted() with fixed(0) yields the pot plant state directly, without a seed use.
		level.setBlock(C.above(), ((GrowingPotPlantBlock) block("growing_pot_plant")).planted(Plant.GREAT_GREEN, fixed(0)), Block.UPDATE_ALL);
		set(C.above(4), block("grow_light"));

		growEveryTick();
		// After one tick the lit crop at A has age 2, the crop under the light that is off has age
		// 1, and the lit pot plant also has age 2. The light thus adds one growth step when its
		// roll succeeds.
		tick(1);
		assertEquals(2, level.getBlockState(A.above()).getValue(GreatGreenCropBlock.AGE));
		assertEquals(1, level.getBlockState(B.above()).getValue(GreatGreenCropBlock.AGE));
		assertEquals(2, level.getBlockState(C.above()).getValue(GrowingPotPlantBlock.AGE));

		// Use steps the lit light through white, warm and UV to off.
		BlockPos light = A.above(4);
		// The light starts in mode 1, so three uses step it to 2, 3 and 0; emission is 15 in every
		// mode but 0.
		for (int mode : new int[]{2, 3, 0}) {
			use(light, ItemStack.EMPTY);
			assertEquals(mode, level.getBlockState(light).getValue(GrowLightBlock.MODE));
			assertEquals(mode == 0 ? 0 : 15, level.getBlockState(light).getLightEmission());
		}
		// With the light off, the next tick adds only one age at A, from 2 to 3.
		tick(1);
		assertEquals(3, level.getBlockState(A.above()).getValue(GreatGreenCropBlock.AGE));
	}
}
