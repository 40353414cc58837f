/*
 * Checks the THCT minecart entity in a scripted level that advances tick by tick: what primes the
 * cart, how long its fuse runs, and what its burst leaves behind. The helper spawns a cart at
 * exact coordinates so each case can sit in its own corner of the floor. The first test follows
 * one cart on an activator rail from unpowered, through powering, to its burst. The second runs
 * fire, a TNT blast, a player hit and two falls on separate carts, discarding each one once it has
 * been checked so it cannot affect the next case.
 */
package dev.brileto.greatgreenexpansion.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.brileto.greatgreenexpansion.ModTest;
import dev.brileto.greatgreenexpansion.init.GreatGreenExpansionModEntities;
import dev.brileto.greatgreenexpansion.init.GreatGreenExpansionModItems;
import dev.brileto.greatgreenexpansion.init.GreatGreenExpansionModMobEffects;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.item.PrimedTnt;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;

import org.junit.jupiter.api.Test;

class ThctMinecartTest extends ModTest {
	/**
	 * Creates the cart with a null second argument, moves it to the given position with zero yaw
	 * and pitch, and adds it to the level so the level's ticks move it like any other entity.
	 */
	private ThctMinecartEntity cart(double x, double y, double z) {
		ThctMinecartEntity cart = GreatGreenExpansionModEntities.THCT_MINECART.create(level, null);
		cart.snapTo(x, y, z, 0, 0);
		level.addFreshEntity(cart);
		return cart;
	}

	@Test
	void aPoweredActivatorRailPrimesItAndItBursts() {
		GeekperTest.floor(level);
		player.snapTo(0.5, 64, 3.5, 0, 0);
		BlockPos rail = new BlockPos(0, 64, 0);
		level.setBlock(rail, Blocks.ACTIVATOR_RAIL.defaultBlockState(), 3);
		ItemStack item = new ItemStack(GreatGreenExpansionModItems.THCT_MINECART);
		useOn(item, rail, Direction.UP);
		// The cart that the item placed is looked up inside the rail's block box, so get(0) fails
		// the test if placement put nothing there.
		ThctMinecartEntity cart = level.getEntitiesOfClass(ThctMinecartEntity.class, new AABB(rail), e -> true).get(0);
		tick(5);
		assertFalse(cart.isPrimed(), "unpowered rail");
		// Power is supplied through the block east of the rail. One tick later the fuse reads 79,
		// which means priming and the first countdown step fall on that same tick.
		level.powered.add(rail.east());
		tick(1);
		assertEquals(79, cart.getFuse());
		// After 79 more ticks the fuse has run out but the cart is still present; the burst comes
		// on the following tick, 81 ticks after power arrived.
		tick(79);
		assertFalse(cart.isRemoved());
		tick(1);
		assertTrue(cart.isRemoved());
		// The FADED duration is compared with a tolerance of 2 ticks, and a burst cart must drop
		// no minecart item.
		assertEquals(3000, player.getEffect(GreatGreenExpansionModMobEffects.FADED).getDuration(), 2);
		assertEquals(0, GeekperTest.count(level, GreatGreenExpansionModItems.THCT_MINECART));
	}

	@Test
	void fireAndBlastsPrimeItBlowsBreakItIntoItsItemAndLongFallsBurstIt() {
		GeekperTest.floor(level);
		player.snapTo(8.5, 64, 8.5, 0, 0);
		ThctMinecartEntity burnt = cart(-6.5, 64, -6.5);
		burnt.hurtServer(level, level.damageSources().inFire(), 1);
		// Fire primes the cart with a fuse of at most 38, much shorter than the rail's 80.
		assertTrue(burnt.isPrimed() && burnt.getFuse() <= 38 && !burnt.isRemoved());
		burnt.discard();

		ThctMinecartEntity blasted = cart(-6.5, 64, 6.5);
		// The TNT sits two blocks east of the blasted cart and goes off on the next tick.
		PrimedTnt tnt = GeekperTest.spawn(level, EntityTypes.TNT, -4.5, 6.5);
		tnt.setFuse(1);
		tick(1);
		assertTrue(blasted.isPrimed());
		blasted.discard();

		ThctMinecartEntity hit = cart(6.5, 64, -6.5);
		hit.hurtServer(level, level.damageSources().playerAttack(player), 5);
		// A player attack removes the cart without priming it and drops exactly one THCT minecart
		// item, so the earlier carts left none behind.
		assertTrue(hit.isRemoved() && !hit.isPrimed());
		assertEquals(1, GeekperTest.count(level, GreatGreenExpansionModItems.THCT_MINECART));

		// The low cart falls two blocks and the high one falls five. Thirty ticks is enough for
		// both to land.
		ThctMinecartEntity low = cart(-6.5, 66, 0.5);
		ThctMinecartEntity high = cart(6.5, 69, 0.5);
		tick(30);
		assertFalse(low.isRemoved() || low.isPrimed(), "a 2-block fall");
		assertTrue(high.isRemoved(), "a 5-block fall bursts it");
		// Only the high cart's burst can have applied FADED here, because the carts from the
		// earlier cases were discarded.
		assertTrue(player.hasEffect(GreatGreenExpansionModMobEffects.FADED));
	}
}
