/*
 * Tests that placing items puts the right thing in the world. Spawn eggs and the THC-T minecart
 * must put their entity there and be used up. Heads must place as floor or wall blocks depending
 * on the clicked face, and a head must go on the head slot without counting as a mouth-item
 * helmet. Each placement gets its own block, four apart, so the entity searches around each spot
 * cannot see one another's entities.
 */
package dev.brileto.greatgreenexpansion.item;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.brileto.greatgreenexpansion.ModTest;
import dev.brileto.greatgreenexpansion.entity.GeekperEntity;
import dev.brileto.greatgreenexpansion.entity.LaceperEntity;
import dev.brileto.greatgreenexpansion.entity.ThctMinecartEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;

import org.junit.jupiter.api.Test;

class SpawnEggTest extends ModTest {
	/**
	 * Uses a single fresh item on the block face and requires the stack to be emptied by it.
	 */
	private void useOn(String id, BlockPos pos, Direction face) {
		ItemStack stack = new ItemStack(item(id));
		useOn(stack, pos, face);
		assertTrue(stack.isEmpty(), id + " is used up");
	}

	/**
	 * Searches a 3×3×3 box around the spot (the block inflated by one each way). Exactly one
	 * entity of the class must be there, or the assertion fails with the class name.
	 */
	private <T extends Entity> T spawned(Class<T> type, BlockPos at) {
		var found = level.getEntitiesOfClass(type, new AABB(at).inflate(1), e -> true);
		assertEquals(1, found.size(), type.getSimpleName());
		return found.get(0);
	}

	@Test
	void spawnEggsAndTheThctMinecartPlaceTheirEntities() {
		BlockPos floor = new BlockPos(0, 64, 0);
		level.setBlock(floor, Blocks.GLOWSTONE.defaultBlockState(), 3);
		useOn("geekper_spawn_egg", floor, Direction.UP);
		// The geekper egg must spawn a plain geekper. A laceper found by the geekper search would
		// fail this check.
		assertFalse(spawned(GeekperEntity.class, floor.above()) instanceof LaceperEntity);
		level.setBlock(floor.offset(4, 0, 0), Blocks.GLOWSTONE.defaultBlockState(), 3);
		useOn("laceper_spawn_egg", floor.offset(4, 0, 0), Direction.UP);
		spawned(LaceperEntity.class, floor.offset(4, 0, 0).above());

		BlockPos rail = floor.offset(-4, 0, 0);
		// The minecart goes on an activator rail, and the cart must stand in the rail's own block
		// rather than above it.
		level.setBlock(rail, Blocks.ACTIVATOR_RAIL.defaultBlockState(), 3);
		useOn("thct_minecart", rail, Direction.UP);
		spawned(ThctMinecartEntity.class, rail);
	}

	@Test
	void headsPlaceOnFloorsAndWallsAndAreWorn() {
		BlockPos wall = new BlockPos(0, 64, 0);
		level.setBlock(wall, Blocks.GLOWSTONE.defaultBlockState(), 3);
		// The top face gives the floor head above the block; the north face gives the separate
		// wall-head block north of it.
		useOn("geekper_head", wall, Direction.UP);
		assertSame(block("geekper_head"), level.getBlockState(wall.above()).getBlock());
		useOn("laceper_head", wall, Direction.NORTH);
		assertSame(block("laceper_wall_head"), level.getBlockState(wall.north()).getBlock());

		// Starting from slot 9, the two clicks through the helper move the head into the head
		// slot.
		player.getInventory().setItem(9, new ItemStack(item("geekper_head")));
		click(4, 0);
		click(0, 0);
		assertTrue(player.getItemBySlot(EquipmentSlot.HEAD).is(item("geekper_head")));
		assertFalse(HelmetCosmetic.isHelmet(player.getItemBySlot(EquipmentSlot.HEAD)), "a head holds no mouth item");
	}
}
