/*
 * Checks the THCT block and the primed entity it turns into. The helper collects every primed THCT
 * in a box around the origin. The first test lights the block with flint and steel, lights a
 * second block with a fire charge, then checks the first burst: it applies effects to the player,
 * pushes the second primed entity away, chain-primes a nearby THCT minecart and leaves every block
 * intact. The second test checks that seeds do not prime the block, that a TNT blast primes it
 * with a short fuse, and that a block placed against power primes itself immediately.
 */
package dev.brileto.greatgreenexpansion.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.brileto.greatgreenexpansion.ModTest;
import dev.brileto.greatgreenexpansion.init.GreatGreenExpansionModBlocks;
import dev.brileto.greatgreenexpansion.init.GreatGreenExpansionModEntities;
import dev.brileto.greatgreenexpansion.init.GreatGreenExpansionModItems;
import dev.brileto.greatgreenexpansion.init.GreatGreenExpansionModMobEffects;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.item.PrimedTnt;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;

import org.junit.jupiter.api.Test;

class ThctTest extends ModTest {
	/**
	 * The box spans 40 by 128 by 40 blocks around the origin, which is large enough to hold every
	 * primed entity these tests create.
	 */
	private List<ThctEntity> primed() {
		return level.getEntitiesOfClass(ThctEntity.class, new AABB(-20, 0, -20, 20, 128, 20), e -> true);
	}

	@Test
	void flintPrimesItAndItsBurstGivesFadedPushesChainPrimesCartsAndBreaksNothing() {
		GeekperTest.floor(level);
		player.snapTo(0.5, 64, 3.5, 0, 0);
		BlockPos pos = new BlockPos(0, 64, 0);
		level.setBlock(pos, GreatGreenExpansionModBlocks.THCT.defaultBlockState(), 3);
		// The glowstone next to the block is there to show that the burst breaks nothing around
		// it.
		level.setBlock(pos.east(), Blocks.GLOWSTONE.defaultBlockState(), 3);
		// The cart is placed four blocks west of the block, inside the burst's reach, so that it
		// gets chain-primed.
		ThctMinecartEntity cart = GeekperTest.spawn(level, GreatGreenExpansionModEntities.THCT_MINECART, -3.5, 0.5);
		ItemStack flint = new ItemStack(Items.FLINT_AND_STEEL);
		assertTrue(useOn(flint, pos, Direction.UP).consumesAction());
		// Lighting the block turns it into air, costs the flint and steel one point of durability,
		// and creates a primed entity with a fuse of 80.
		assertTrue(level.getBlockState(pos).isAir());
		assertEquals(1, flint.getDamageValue());
		ThctEntity thct = primed().get(0);
		assertEquals(80, thct.getFuse());

		tick(10);
		// The second block is lit ten ticks after the first, so it is still counting down when the
		// first one bursts.
		level.setBlock(pos.offset(-3, 0, -1), GreatGreenExpansionModBlocks.THCT.defaultBlockState(), 3);
		useOn(new ItemStack(Items.FIRE_CHARGE), pos.offset(-3, 0, -1), Direction.UP);
		ThctEntity second = primed().stream().filter(e -> e != thct).findFirst().orElseThrow();
		// Together with the ten ticks above, this makes 79 ticks without a burst; the burst comes
		// on tick 80.
		tick(69);
		assertFalse(thct.isRemoved());
		// The second entity lies west of the first, so being pushed away from the burst lowers its
		// X value.
		double x = second.getX();
		tick(1);
		assertTrue(thct.isRemoved());
		assertEquals(3000, player.getEffect(GreatGreenExpansionModMobEffects.FADED).getDuration(), 2);
		// An amplifier of 1 means Speed II.
		assertEquals(1, player.getEffect(MobEffects.SPEED).getAmplifier());
		assertTrue(player.hasEffect(MobEffects.HUNGER) && player.hasEffect(MobEffects.NAUSEA));
		assertTrue(second.getX() < x, "pushed away");
		assertTrue(cart.isPrimed() && cart.getFuse() <= 38);
		// The block below stays farmland and the glowstone stays in place, because the burst
		// breaks no blocks.
		assertTrue(level.getBlockState(pos.below()).is(Blocks.FARMLAND) && level.getBlockState(pos.east()).is(Blocks.GLOWSTONE));
		assertEquals(0, GeekperTest.count(level, GreatGreenExpansionModItems.THCT));
	}

	@Test
	void poweredPlacementAndABlastPrimeItOtherItemsDoNot() {
		GeekperTest.floor(level);
		player.snapTo(6.5, 64, 6.5, 0, 0);
		BlockPos pos = new BlockPos(0, 64, 0);
		level.setBlock(pos, GreatGreenExpansionModBlocks.THCT.defaultBlockState(), 3);
		// Using seeds on the block neither primes it nor replaces it.
		useOn(new ItemStack(Items.WHEAT_SEEDS), pos, Direction.UP);
		assertTrue(primed().isEmpty() && level.getBlockState(pos).is(GreatGreenExpansionModBlocks.THCT));

		// The TNT sits two blocks east of the block. Its blast primes the block with a fuse from
		// 10 up to but not including 30, and no item drops.
		PrimedTnt tnt = GeekperTest.spawn(level, EntityTypes.TNT, 2.5, 0.5);
		tnt.setFuse(1);
		tick(1);
		assertTrue(level.getBlockState(pos).isAir());
		assertEquals(1, primed().size());
		int fuse = primed().get(0).getFuse();
		assertTrue(fuse >= 10 && fuse < 30, "short fuse " + fuse);
		assertEquals(0, GeekperTest.count(level, GreatGreenExpansionModItems.THCT));

		// The block east of the target position is powered first. Using the item on the block
		// below then places the THCT at that position, where it primes straight away, so the
		// position stays air and a second primed entity appears.
		BlockPos powered = new BlockPos(-4, 64, -4);
		level.powered.add(powered.east());
		useOn(new ItemStack(GreatGreenExpansionModItems.THCT), powered.below(), Direction.UP);
		assertTrue(level.getBlockState(powered).isAir());
		assertEquals(2, primed().size());
	}
}
