/*
 * Drives the jar block and the jar item through the player's own actions. A jar item whose
 * components preset its wood, stored item and count is placed, filled by clicks, emptied by
 * sneak-click, then cloned and broken. Separately, items are moved in and out of a jar carried in
 * the inventory menu. Each assertion depends on the counts the step before left, so the steps must
 * stay in order.
 */
package dev.brileto.greatgreenexpansion.machine;

import static org.junit.jupiter.api.Assertions.*;

import dev.brileto.greatgreenexpansion.block.JarBlock;
import dev.brileto.greatgreenexpansion.block.JarWood;
import dev.brileto.greatgreenexpansion.block.entity.JarBlockEntity;
import dev.brileto.greatgreenexpansion.init.GreatGreenExpansionModDataComponents;

import java.util.List;

import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.state.BlockState;
import org.junit.jupiter.api.Test;

class JarTest extends MachineTest {
	/**
	 * Reads the stored count from the jar's block entity at AT; the cast fails if anything else
	 * stands there.
	 */
	private int stored() {
		return ((JarBlockEntity) level.getBlockEntity(AT)).getCount();
	}

	@Test
	void jarPlacedFilledToCapacityEmptiedBySneakAndBrokenWithItsContents() {
		stage();
		ItemStack jar = new ItemStack(item("jar"));
		jar.set(GreatGreenExpansionModDataComponents.JAR_WOOD, "cherry");
		jar.set(GreatGreenExpansionModDataComponents.JAR_ITEM, "nugs");
		jar.set(GreatGreenExpansionModDataComponents.JAR_COUNT, 70);
		place(jar, AT);
		BlockState state = level.getBlockState(AT);
		assertEquals(JarWood.CHERRY, state.getValue(JarBlock.WOOD));
		// With 70 stored the fill state is 2; after emptying down to 64 it reads 1.
		assertEquals(2, state.getValue(JarBlock.FILL));
		assertEquals(4, state.getValue(JarBlock.ROTATION));
		assertEquals(70, stored());

		ItemStack moon = hold(item("moonrocks"), 10);
		click(AT);
		assertEquals(10, moon.getCount());
		// A jar holding 70 nugs takes 58 of the 64 held, reaching 128, and leaves 6 in hand; the
		// next click adds none, so 128 is where filling stops.
		ItemStack nugs = hold(item("nugs"), 64);
		click(AT);
		assertEquals(128, stored());
		assertEquals(6, nugs.getCount());
		click(AT);
		assertEquals(6, nugs.getCount());

		hold(Items.AIR, 1);
		click(AT);
		assertEquals(128, stored());
		// Sneaking with an empty hand takes out 64, one stack, so 128 becomes 64 and the nugs land
		// in the inventory.
		player.setShiftKeyDown(true);
		click(AT);
		assertEquals(64, stored());
		assertEquals(64, count(item("nugs")));
		assertEquals(1, level.getBlockState(AT).getValue(JarBlock.FILL));

		ItemStack picked = level.getBlockState(AT).getCloneItemStack(level, AT, true);
		player.gameMode.destroyBlock(AT);
		// drops().get(0) takes the jar to be the only or first item entity near AT.
		for (ItemStack out : List.of(picked, drops().get(0))) {
			assertTrue(out.is(item("jar")));
			assertEquals(64, out.get(GreatGreenExpansionModDataComponents.JAR_COUNT));
			assertEquals("cherry", out.get(GreatGreenExpansionModDataComponents.JAR_WOOD));
		}
	}

	@Test
	void jarItemTakesAndGivesBudsByClicksInAMenu() {
		player.getInventory().setItem(9, new ItemStack(item("nugs"), 40));
		player.inventoryMenu.setCarried(new ItemStack(item("jar")));
		// A left click (button 0) while carrying the empty jar pulls all 40 nugs out of inventory
		// slot 9 into it.
		player.inventoryMenu.clicked(4, 0, ClickType.PICKUP, player);
		ItemStack jar = player.inventoryMenu.getCarried();
		assertEquals(40, jar.get(GreatGreenExpansionModDataComponents.JAR_COUNT));
		assertTrue(player.getInventory().getItem(9).isEmpty());
		// A right click (button 1) on menu slot 5 empties the jar again, the 40 nugs ending in
		// inventory slot 10; jar is read without fetching the carried stack again.
		player.inventoryMenu.clicked(5, 1, ClickType.PICKUP, player);
		assertEquals(40, player.getInventory().getItem(10).getCount());
		assertEquals(0, jar.get(GreatGreenExpansionModDataComponents.JAR_COUNT));
	}
}
